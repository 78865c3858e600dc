package com.mellaren.partition.legacy;

public final class PartitionDatabase_Impl extends PartitionDatabase {

    /**
     * Volatile so that the unlocked check in partitionDao sees a dao published by another thread.
     */
    private volatile PartitionDao dao;

    @Override
    protected b.o.a.c_2 a(b.n.a_2 config) {
        b.n.h _openCallback = new b.n.h(config, new PartitionOpenCallback(this, 1), "9e75400eca8480d9e68be1fa4ea1a173", "386fd72553261fd0fdbb8b3437bc4f42");
        final b.o.a.c_2.b_2.a_2 _builder = b.o.a.c_2.b_2.a(config.b);
        _builder.a(config.c);
        _builder.a(_openCallback);
        final b.o.a.c_2.b_2 _sqliteConfig = _builder.a();
        final b.o.a.c_2 _helper = config.a.a(_sqliteConfig);
        return _helper;
    }

    @Override
    protected b.n.d_2 c() {
        return new b.n.d_2(this, "ptntable");
    }

    @Override
    public PartitionDao partitionDao() {
        if (dao != null) {
            return dao;
        }
        else {
            synchronized (this) {
                // Rechecked under the lock so that at most one PartitionDaoImpl is created per
                // database.
                if (dao == null) {
                    dao = new PartitionDaoImpl(this);
                }
                return dao;
            }
        }
    }
}
