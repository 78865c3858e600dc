/*
 * Lazily creates one process-wide Room database named "storagedb", with a CreateCallback attached,
 * and keeps it in a volatile static field. Callers go through Companion.getDatabase, which checks
 * that field, then checks it again inside a lock on the companion before building. Concurrent
 * first calls therefore create only one database.
 */
package com.mellaren.partition.legacy;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class PartitionDatabase extends RoomDatabase {

    static public final Companion Companion = new Companion(null);

    static private volatile PartitionDatabase INSTANCE;

    public PartitionDatabase() {}

    public abstract PartitionDao partitionDao();

    static public final PartitionDatabase getInstance() { return INSTANCE; }

    static public final void setInstance(PartitionDatabase instance) { INSTANCE = instance; }

    static public final class Companion {

        private Companion() {}

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private PartitionDatabase buildDatabase(Context context) {

            // The application context is used so the shared instance does not hold on to an
            // activity or other short-lived context passed in by the caller.
            RoomDatabase.Builder<PartitionDatabase> building = Room.databaseBuilder(context.getApplicationContext(), PartitionDatabase.class, "storagedb");
            building.addCallback(new CreateCallback(context));
            PartitionDatabase db = (PartitionDatabase) building.build();
            return db;
        }

        public final PartitionDatabase getDatabase(Context context) {
            PartitionDatabase instance = PartitionDatabase.getInstance();

            if (instance == null) {
                synchronized (this) {
                    // This is read again under the lock because another thread may have built and
                    // stored the instance between the first check and taking the lock.
                    instance = PartitionDatabase.getInstance();
                    if (instance == null) {
                        instance = PartitionDatabase.Companion.buildDatabase(context);
                        PartitionDatabase.setInstance(instance);
                    }
                }
            }
            return instance;
        }
    }
}
