/*
 * Concrete Room database over the single table ptntable. It builds the SQLite open helper from
 * Room's configuration and tracks invalidation on that table. Each database instance hands out one
 * lazily created PartitionDaoImpl.
 */
package com.mellaren.partition.legacy;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PartitionDatabase_Impl extends PartitionDatabase {

    private volatile PartitionDao dao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper _openCallback = new RoomOpenHelper(config, new PartitionOpenCallback(this, 1), "9e75400eca8480d9e68be1fa4ea1a173", "386fd72553261fd0fdbb8b3437bc4f42");
        final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _builder.name(config.name);
        _builder.callback(_openCallback);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _builder.build();
        // The configured factory creates the helper, so the name and callback set just above
        // decide which file is opened and how it is set up.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "ptntable");
    }

    @Override
    public void clearAllTables() {
        // Every row is deleted, but the table and its schema stay in place.
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `ptntable`");
    }

    @Override
    public PartitionDao partitionDao() {
        // The volatile field lets this fast path skip the lock once the DAO exists. The check
        // inside the lock stops two threads from each creating a DAO.
        if (dao != null) {
            return dao;
        }
        else {
            synchronized (this) {
                if (dao == null) {
                    dao = new PartitionDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
