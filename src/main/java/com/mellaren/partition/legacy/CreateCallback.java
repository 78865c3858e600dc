package com.mellaren.partition.legacy;

import android.content.Context;

import androidx.room.RoomDatabase;

/** The callback that PartitionDatabase adds with the caller's context; it keeps Room's defaults. */
final class CreateCallback extends RoomDatabase.Callback {
    private final Context context;

    CreateCallback(Context context) {
        this.context = context;
    }
}
