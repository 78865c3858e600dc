package com.mellaren.partition.activities;

/**
 * The block device, mount table and partition type records that Partition.update() matches.
 */
public final class PartitionModels {

    /** A block device from /proc/partitions: its node name, numbers and size. */
    public static class DeviceNode {
        public String name;
        public int major;
        public int minor;
        public Long size;

        public DeviceNode(String name, int major, int minor, Long size) {
            this.name = name;
            this.major = major;
            this.minor = minor;
            this.size = size;
        }
    }

    /** A mount entry: "major:minor" text, device path, file system type and mount point. */
    public static class MountEntry {
        public String majorMinor;
        public String device;
        public String fsType;
        public String mountPoint;

        public MountEntry(String majorMinor, String device, String fsType, String mountPoint) {
            this.majorMinor = majorMinor;
            this.device = device;
            this.fsType = fsType;
            this.mountPoint = mountPoint;
        }
    }

    /** A known node name; exactMatch 1 also accepts a node of exactly this name. */
    public static class PartitionType {
        public String name;
        public int exactMatch;

        public PartitionType(String name, int exactMatch) {
            this.name = name;
            this.exactMatch = exactMatch;
        }
    }
}
