package com.mellaren.partition.legacy;

import androidx.room.RoomDatabase;

/** The DAO of PartitionDatabase_Impl, over its database. */
final class PartitionDaoImpl implements PartitionDao {
    private final RoomDatabase db;

    PartitionDaoImpl(RoomDatabase db) {
        this.db = db;
    }
}
