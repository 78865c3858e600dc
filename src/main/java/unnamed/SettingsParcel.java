/*
 * Parcelable record of eleven settings values. writeToParcel stores them as numbered fields 1 to
 * 11 inside one block, which Delay.p0 opens and Delay.q0 closes using the position p0 returned;
 * reading back is left to CREATOR.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsParcel extends b1 {
   public static final Parcelable.Creator<SettingsParcel> CREATOR = new s2(22);
   public final int ordinal;
   public final boolean autoClose;
   public final int count;
   public final boolean visible;
   public final int delay;
   public final dc4 payload;
   public final boolean dark;
   public final int limit;
   public final boolean locked;
   public final int index;
   public final int offset;

   public SettingsParcel(int ordinal, boolean autoClose, int count, boolean visible, int delay, dc4 payload, boolean dark, int limit, int index, boolean locked, int offset) {
      super();
      this.ordinal = ordinal;
      this.autoClose = autoClose;
      this.count = count;
      this.visible = visible;
      this.delay = delay;
      this.payload = payload;
      this.dark = dark;
      this.limit = limit;
      this.locked = locked;
      this.index = index;
      this.offset = offset;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = Delay.p0(parcel, 20293);
      // Each int-sized field is preceded by a Delay.o0 call with its number and a size of 4,
      // matching the four bytes writeInt adds; booleans go out as 1 or 0.
      Delay.o0(parcel, 1, 4);
      parcel.writeInt(this.ordinal);
      Delay.o0(parcel, 2, 4);
      parcel.writeInt(this.autoClose ? 1 : 0);
      Delay.o0(parcel, 3, 4);
      parcel.writeInt(this.count);
      Delay.o0(parcel, 4, 4);
      parcel.writeInt(this.visible ? 1 : 0);
      Delay.o0(parcel, 5, 4);
      parcel.writeInt(this.delay);
      int combined = 1 | 6;
      // Field 6 is the only nested object, written through Delay.j0 with the same flags.
      Delay.j0(parcel, 6, this.payload, flags);
      Delay.o0(parcel, 7, 4);
      parcel.writeInt(this.dark ? 1 : 0);
      Delay.o0(parcel, 8, 4);
      parcel.writeInt(this.limit);
      Delay.o0(parcel, 9, 4);
      // Field numbers follow the constructor's parameter order (limit, index, locked), not the
      // order the fields are declared in.
      parcel.writeInt(this.index);
      Delay.o0(parcel, 10, 4);
      parcel.writeInt(this.locked ? 1 : 0);
      Delay.o0(parcel, 11, 4);
      parcel.writeInt(this.offset);
      Delay.q0(parcel, header);
   }
}
