/*
 * Navigation argument type for classes that implement Parcelable or Serializable. Reads return the
 * raw bundle entry, writes pick putParcelable or putSerializable by the value's runtime type, and
 * string defaults are refused.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

public final class ParcelableNavType extends l32 {
   public final Class valueClass;

   public ParcelableNavType(Class valueClass) {
      super(true);
      // A class with neither interface, such as Object, is rejected before the field is set.
      if (!Parcelable.class.isAssignableFrom(valueClass) && !Serializable.class.isAssignableFrom(valueClass)) {
         Checks.d(valueClass, " does not implement Parcelable or Serializable.");
         throw null;
      } else {
         this.valueClass = valueClass;
      }
   }

   @Override
   public final Object a(String key, Bundle bundle) {
      bundle.getClass();
      key.getClass();
      // There is no type check on read; the stored object comes back as it is.
      return bundle.get(key);
   }

   @Override
   public final String b() {
      return this.valueClass.getName();
   }

   @Override
   public final Object d(String value) {
      throw new UnsupportedOperationException("Parcelables don't support default values.");
   }

   @Override
   public final void e(Bundle bundle, String key, Object value) {
      key.getClass();
      // Throws ClassCastException for a non-null value outside valueClass; null passes.
      this.valueClass.cast(value);
      // Null falls to putParcelable, so the key is still written, holding null.
      if (value != null && !(value instanceof Parcelable)) {
         if (value instanceof Serializable) {
            bundle.putSerializable(key, (Serializable)value);
         }
      } else {
         bundle.putParcelable(key, (Parcelable)value);
      }
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      }

      // Requires the exact class, then compares only valueClass, which hashCode also uses.
      if (other != null && ParcelableNavType.class.equals(other.getClass())) {
         ParcelableNavType type = (ParcelableNavType)other;
         return sg1.h(this.valueClass, type.valueClass);
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.valueClass.hashCode();
   }
}
