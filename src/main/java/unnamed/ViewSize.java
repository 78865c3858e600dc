/*
 * Width and height pair compared by value, with a shared UNSPECIFIED instance whose two dimensions
 * are the same DimensionConstants singleton.
 */
package unnamed;

public final class ViewSize {
   /**
    * Built in the static block when the class loads; UNSPECIFIED equals any ViewSize whose width
    * and height both equal that constant.
    */
   public static final ViewSize UNSPECIFIED;
   public final Dimension width;
   public final Dimension height;
   public ViewSize(Dimension width, Dimension height) {
      this.width = width;
      this.height = height;
   }

   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof ViewSize) {
            ViewSize that = (ViewSize)other;
            if (this.width.equals(that.width) && this.height.equals(that.height)) {
               return true;
            }

            return false;
         } else {
            return false;
         }
      } else {
         return true;
      }
   }

   /**
    * Width hash times 31 plus height hash, using the same two fields that equals compares.
    */
   public final int hashCode() {
      int hash = this.width.hashCode() * 31;
      return this.height.hashCode() + hash;
   }

   public final String toString() {
      return "Size(width=" + this.width + ", height=" + this.height + ")";
   }

   static {
      DimensionConstants undefined = DimensionConstants.INSTANCE;
      UNSPECIFIED = new ViewSize(undefined, undefined);
   }
}
