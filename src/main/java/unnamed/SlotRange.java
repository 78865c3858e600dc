/*
 * An iterable view over one group's children in a GroupTable. It records the table version at
 * creation so that iteration can detect later changes.
 */
package unnamed;

import java.util.Iterator;

public final class SlotRange implements GroupData, Iterable, MappedMarker {
    public final int modCount;
    public final GroupTable table;
    public final int start;

    public SlotRange(GroupTable groupTable, int i, int i2) {
        this.table = groupTable;
        this.start = i;
        this.modCount = i2;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof SlotRange) {
            SlotRange slotRange = (SlotRange) obj;
            if (slotRange.start == this.start && slotRange.modCount == this.modCount && slotRange.table == this.table) {
                return true;
            }
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash leaves out modCount, which stays consistent with equals because equal ranges
        // share the same table and start.
        return (this.table.hashCode() * 31) + this.start;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        GroupTable groupTable = this.table;
        // A version mismatch means the table changed after this range was made, and it is reported
        // before any group data is read.
        if (groupTable.version != this.modCount) {
            SlotTableErrors.reportConcurrentModification();
        }
        int i = this.start;
        // For example, start 2 with a stored size of 4 reads groups[13] and passes bounds 3 and 6
        // to the iterator.
        groupTable.validateGroup(i);
        // each group takes five ints; the fourth holds its size
        return new GroupIterator(groupTable, i + 1, groupTable.groups[(i * 5) + 3] + i);
    }
}
