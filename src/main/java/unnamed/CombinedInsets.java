/*
 * Adds two inset sources together. Each of the four queries asks both parts with the same density,
 * and the two queries that also take a layout direction pass it to both. For example, 8 from the
 * first part plus 4 from the second gives 12.
 */
package unnamed;

public final class CombinedInsets implements ht3 {
   public final ht3 first;
   public final db2 second;

   public CombinedInsets(ht3 first, db2 second) {
      this.first = first;
      this.second = second;
   }

   @Override
   public final int a(nj0 density) {
      return this.first.a(density) + this.second.a(density);
   }

   @Override
   public final int b(nj0 density) {
      return this.first.b(density) + this.second.b(density);
   }

   @Override
   public final int c(nj0 density, el1 direction) {
      return this.first.c(density, direction) + this.second.c(density, direction);
   }

   @Override
   public final int d(nj0 density, el1 direction) {
      return this.first.d(density, direction) + this.second.d(density, direction);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (!(other instanceof CombinedInsets)) {
            return false;
         }

         CombinedInsets insets = (CombinedInsets)other;
         // Equal only when the first parts match under sg1.h and the second parts match under
         // their own equals.
         if (!sg1.h(insets.first, this.first) || !insets.second.equals(this.second)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // The hash mixes the first part's hash with field a of the second part, multiplied by 31.
      return this.first.hashCode() + this.second.a.hashCode() * 31;
   }

   @Override
   public final String toString() {
      return "(" + this.first + " + " + this.second + ")";
   }
}
