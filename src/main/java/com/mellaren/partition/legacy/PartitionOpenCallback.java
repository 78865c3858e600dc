/*
 * Gives Room the schema of one table: createAllTables builds ptntable if it is absent,
 * dropAllTables removes it, and the create and open hooks do nothing.
 */
package com.mellaren.partition.legacy;

import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * The schema of storagedb at its version: the table ptntable, with the columns of
 * PartitionProvider's partition table.
 */
final class PartitionOpenCallback extends RoomOpenHelper.Delegate {
    private final PartitionDatabase db;

    PartitionOpenCallback(PartitionDatabase db, int version) {
        super(version);
        this.db = db;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table and its rows alone on a repeat call; diskindex,
        // major, minor, total and used are NOT NULL, while the text columns may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ptntable` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `diskindex` INTEGER NOT NULL, `prefix` TEXT, `major` INTEGER NOT NULL, `minor` INTEGER NOT NULL, `partition` TEXT, `label` TEXT, `mount` TEXT, `filesystem` TEXT, `total` INTEGER NOT NULL, `used` INTEGER NOT NULL)");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `ptntable`");
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {}

    @Override
    public void onOpen(SupportSQLiteDatabase db) {}
}
