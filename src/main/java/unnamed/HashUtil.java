package unnamed;

public final class HashUtil {
   /** One step of a data-class hash: (hash + the value's hash) * multiplier. */
   public static int combine(long value, int hash, int multiplier) {
      return (hash + Long.hashCode(value)) * multiplier;
   }
}
