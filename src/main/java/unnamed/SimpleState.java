/*
 * Immutable value holding one screen state: a view type, two StorageUsage entries that may be
 * null, and two flags. copy builds a changed instance from a bitmask of the fields to keep.
 * equals, hashCode and toString each cover all five fields.
 */
package unnamed;

import java.util.Objects;

public final class SimpleState {

    public final int viewType;

    public final StorageUsage internalEntry;

    public final StorageUsage sdcardEntry;

    public final boolean showTips;

    public final boolean inProgress;

    public SimpleState(int viewType, StorageUsage internalEntry, StorageUsage sdcardEntry, boolean showTips, boolean inProgress) {
        super();
        this.viewType = viewType;
        this.internalEntry = internalEntry;
        this.sdcardEntry = sdcardEntry;
        this.showTips = showTips;
        this.inProgress = inProgress;
    }

    /**
     * Each set bit in flags keeps the field from simpleState and ignores the passed value: 1
     * viewType, 2 internalEntry, 4 sdcardEntry, 8 showTips, 16 inProgress. For example, flags 30
     * keeps everything except viewType, which comes from the argument, and flags 0 uses only the
     * arguments.
     */
    public static SimpleState copy(SimpleState simpleState, int viewType, StorageUsage internalEntry, StorageUsage sdcardEntry, boolean showTips, boolean inProgress, int flags) {
        int i = (flags & 1) != 0 ? simpleState.viewType : viewType;
        StorageUsage o3 = (flags & 2) != 0 ? simpleState.internalEntry : internalEntry;
        StorageUsage s3 = (flags & 4) != 0 ? simpleState.sdcardEntry : sdcardEntry;
        boolean z = (flags & 8) != 0 ? simpleState.showTips : showTips;
        boolean h = (flags & 16) != 0 ? simpleState.inProgress : inProgress;
        return new SimpleState(i, o3, s3, z, h);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SimpleState)) {
            return false;
        }
        SimpleState of = (SimpleState) other;
        if (this.viewType != of.viewType) {
            return false;
        }
        // Objects.equals lets either entry be null, and two nulls compare equal, which matches the
        // 0 hash given to null below.
        if (!Objects.equals(this.internalEntry, of.internalEntry)) {
            return false;
        }
        if (!Objects.equals(this.sdcardEntry, of.sdcardEntry)) {
            return false;
        }
        if (this.showTips != of.showTips) {
            return false;
        }
        return this.inProgress == of.inProgress;
    }

    @Override
    public final int hashCode() {
        // Fields are folded with the usual multiply-by-31 scheme, with a null entry counting as 0.
        // The last steps pass through HashUtil.combine before the hash of inProgress is added.
        int result = Integer.hashCode(this.viewType) * 31;
        StorageUsage internalEntry = this.internalEntry;
        int n;
        if (internalEntry == null) {
            n = 0;
        } else {
            n = internalEntry.hashCode();
        }
        int i2 = (result + n) * 31;
        StorageUsage sdcardEntry = this.sdcardEntry;
        int m = 0;
        if (sdcardEntry != null) {
            m = sdcardEntry.hashCode();
        }
        int combined = HashUtil.combine(Boolean.hashCode(this.showTips), (i2 + m) * 31, 31);
        return Boolean.hashCode(this.inProgress) + combined;
    }

    @Override
    public final String toString() {
        return "SimpleState(viewType=" + this.viewType + ", internalEntry=" + this.internalEntry + ", sdcardEntry=" + this.sdcardEntry + ", showTips=" + this.showTips + ", inProgress=" + this.inProgress + ")";
    }
}
