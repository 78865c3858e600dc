/*
 * Holds a path and a label that can be written to an Android Parcel and rebuilt from it through
 * CREATOR.
 */
package com.mellaren.partition.storage;

import android.os.Parcel;
import android.os.Parcelable;

class SelectedItem implements Parcelable {

    String path;
    String label;

    /**
     * Reads path, then label, in the order writeToParcel writes them; swapping either side would
     * exchange the two values.
     */
    private SelectedItem(Parcel in) {
        path = in.readString();
        label = in.readString();
    }

    SelectedItem(String path, String label) {
        this.path = path;
        this.label = label;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(label);
    }

    /**
     * Parcelable needs this static CREATOR, and createFromParcel hands the parcel to the private
     * constructor.
     */
    public static final Parcelable.Creator<SelectedItem> CREATOR = new Parcelable.Creator<SelectedItem>() {
        @Override
        public SelectedItem createFromParcel(Parcel source) {
            return new SelectedItem(source);
        }

        @Override
        public SelectedItem[] newArray(int size) {
            return new SelectedItem[size];
        }
    };
}
