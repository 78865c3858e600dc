/*
 * Describes a storage location by path, size, sort order and four flags, and makes entries
 * parcelable and sortable. The private constructor and writeToParcel must use the same field
 * sequence, which matches the public constructor's parameters rather than the field declarations.
 */
package com.mellaren.partition.storage;

import android.os.Parcel;
import android.os.Parcelable;

class StorageEntry implements Parcelable, Comparable {

    String path;
    long size;
    int order;
    boolean emulated;
    boolean primary;
    boolean readOnly;
    boolean removable;

    /**
     * Reads in write order: path, size, order, then primary, removable, emulated and readOnly as
     * one byte each, where any nonzero byte means true.
     */
    private StorageEntry(Parcel in) {
        path = in.readString();
        size = in.readLong();
        order = in.readInt();
        primary = in.readByte() != 0;
        removable = in.readByte() != 0;
        emulated = in.readByte() != 0;
        readOnly = in.readByte() != 0;
    }

    StorageEntry(String path, long size, int order, boolean primary, boolean removable, boolean emulated, boolean readOnly) {
        this.path = path;
        this.size = size;
        this.order = order;
        this.primary = primary;
        this.removable = removable;
        this.emulated = emulated;
        this.readOnly = readOnly;
    }

    // Ascending by order, then larger size first, then path ignoring case.
    @Override
    public int compareTo(Object obj) {
        // Because of the cast, comparing with any other type throws ClassCastException.
        StorageEntry temp = (StorageEntry) obj;
        int orderCompare = Integer.valueOf(order).compareTo(temp.order);
        // The operands are swapped so that larger sizes sort first: this entry at 64 against one
        // at 32 gives a negative result.
        int sizeCompare = Long.valueOf(temp.size).compareTo(size);
        if (orderCompare == 0) {
            if (sizeCompare == 0) {
                // When order and size tie, paths that differ only in case, such as "sdcard" and
                // "SDCARD", compare equal.
                return path.compareToIgnoreCase(temp.path);
            } else return sizeCompare;
        } else return orderCompare;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(order);
        dest.writeByte((byte) (primary ? 1 : 0));
        dest.writeByte((byte) (removable ? 1 : 0));
        dest.writeByte((byte) (emulated ? 1 : 0));
        dest.writeByte((byte) (readOnly ? 1 : 0));
    }

    public static final Parcelable.Creator<StorageEntry> CREATOR = new Parcelable.Creator<StorageEntry>() {
        @Override
        public StorageEntry createFromParcel(Parcel source) {
            return new StorageEntry(source);
        }

        @Override
        public StorageEntry[] newArray(int size) {
            return new StorageEntry[size];
        }
    };
}
