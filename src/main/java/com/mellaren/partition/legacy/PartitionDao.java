package com.mellaren.partition.legacy;

/** Access to the legacy partition table; nothing in the tree reads or writes it through the DAO. */
public interface PartitionDao {
}
