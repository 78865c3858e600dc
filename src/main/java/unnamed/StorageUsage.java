/*
 * Immutable storage figures for one item type. The StorageInfo accessors expose total, used and
 * free. The system figure is reachable only through its public field, equality, hashing and the
 * text form.
 */
package unnamed;

public final class StorageUsage implements com.mellaren.partition.storage.StorageInfo {
   public final int itemType;
   public final long total;
   public final long system;
   public final long used;
   public final long free;
   public StorageUsage(int itemType, long total, long system, long used, long free) {
      this.itemType = itemType;
      this.total = total;
      this.system = system;
      this.used = used;
      this.free = free;
   }

   public long totalSize() { return total; }

   public long filesSize() { return used; }

   public long freeSize() { return free; }

   /**
    * Value equality over all five fields: identity returns true at once, and null or any object
    * that is not a StorageUsage gives false.
    */
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof StorageUsage) {
            StorageUsage that = (StorageUsage)other;
            if (this.itemType == that.itemType
               && this.total == that.total
               && this.system == that.system
               && this.used == that.used
               && this.free == that.free) {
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
    * Combines exactly the fields that equals compares, in declaration order with multiplier 31,
    * and adds the hash of free last, so equal instances hash alike.
    */
   public final int hashCode() {
      int hash = Integer.hashCode(this.itemType);
      hash = HashUtil.combine(this.total, hash * 31, 31);
      hash = HashUtil.combine(this.system, hash, 31);
      hash = HashUtil.combine(this.used, hash, 31);
      return Long.hashCode(this.free) + hash;
   }

   /**
    * The text labels the object SimpleEntry and the type item_type, which differ from the class
    * and field names; this matters when searching logs.
    */
   public final String toString() {
      return "SimpleEntry(item_type="
         + this.itemType
         + ", total="
         + this.total
         + ", system="
         + this.system
         + ", used="
         + this.used
         + ", free="
         + this.free
         + ")";
   }
}
