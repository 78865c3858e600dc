/*
 * Moves a run of groups in a SlotWriter so that groups lying offset siblings after the current
 * group end up at the current group's position, together with their slot data and anchors.
 * moveGroup hops sibling records to find the source, opens space, and copies group records and
 * slots. It then rewrites the moved groups' data anchors, relocates the anchors that fall in the
 * moved range, and finally updates group ends and data indexes. It must not run while the writer
 * is inserting.
 */
package unnamed;

import java.util.ArrayList;

public final class MoveGroupOp extends GroupOperation {
  public static final MoveGroupOp INSTANCE = new MoveGroupOp(1, 0, 2);

  @Override
  public final void moveGroup(
      SlotReader reader, Applier applier, SlotWriter writer, ChangeSet changes, ListProvider rememberManager) {
    // The offset is the reader's first operation argument; zero means there is nothing to move.
    int offset = reader.fetchOffset(0);
    if (writer.inserting != 0) {
      ErrorUtil.fail("Cannot move a group while inserting");
    }

    if (!(offset >= 0)) {
      ErrorUtil.fail("Parameter offset is out of bounds");
    }
    if (offset == 0) {
      return; // nothing to do
    }
    int originalCurrentGroup = writer.currentGroup;
    int originalSlotsCursor = writer.slotsEnd;
    int firstGroupLimit = writer.end;
    int i = originalCurrentGroup;
    // Each hop adds the value at index 3 of a group's five-int record, reaching the next sibling.
    // For example, current group 10 with values 3 and 2 and offset 2 gives i = 15.
    for (int offset2 = offset; 0 < offset2; offset2--) {
      i += writer.groups[5 * writer.slotIndexOf(i) + 3];
      // A hop past writer.end fails as out of bounds.
      if (!(i <= firstGroupLimit)) {
        ErrorUtil.fail("Parameter offset is out of bounds");
      }
    }
    int updatePlusDelta = writer.groups[5 * writer.slotIndexOf(i) + 3];

    // The data anchors at the current group, at the source start and at the source end bound the
    // slotsDelta slots that move.
    int sourceUpdate = writer.dataAnchorOf(writer.groups, writer.slotIndexOf(originalCurrentGroup));
    int sourceUpdateScope = writer.dataAnchorOf(writer.groups, writer.slotIndexOf(i));
    int sourceGroupEnd = i + updatePlusDelta;
    int sourceScopeEnd =
        writer.dataAnchorOf(writer.groups, writer.slotIndexOf(sourceGroupEnd));
    int slotsDelta = sourceScopeEnd - sourceUpdateScope;
    int insertIndex = writer.currentGroup - 1;
    // After these gaps open, the source groups sit updatePlusDelta further on and their slots sit
    // slotsDelta further on. That is why the copy starts at sourceGroupEnd and the slot reads add
    // slotsDelta.
    writer.adjustSlots(slotsDelta, Math.max(insertIndex, 0));
    writer.reserveGroups(updatePlusDelta);
    int[] groups = writer.groups;
    int moveStart = writer.slotIndexOf(sourceGroupEnd) * 5;
    // Copy the moved groups' entries in front of the current group
    ArrayCopy.copyInto(groups, groups, writer.slotIndexOf(originalCurrentGroup) * 5, moveStart, updatePlusDelta * 5 + moveStart);
    // Slots are copied only when the moved groups own any.
    if (slotsDelta > 0) {
      Object[] sourceSlots = writer.slots;
      int sps = writer.slotAt(sourceUpdateScope + slotsDelta);
      int spe = writer.slotAt(sourceScopeEnd + slotsDelta);
      int len = spe - sps;
      int destinationStart = sourceUpdate;
      System.arraycopy(sourceSlots, sps, sourceSlots, destinationStart, len);
    }
    int movedDataEnd = sourceUpdateScope + slotsDelta;
    // updateOffset is how far the moved data shifted. Subtracting it from each moved group's
    // anchor points that anchor at the copied data.
    int updateOffset = movedDataEnd - sourceUpdate;
    int anchorLow = writer.anchorLow;
    int anchorHigh = writer.anchorHigh;

    int slotsLen = writer.slots.length;
    int minAnchor = writer.minAnchor;
    for (int groupToFix = originalCurrentGroup, endGroup = groupToFix + updatePlusDelta; groupToFix < endGroup; groupToFix++) {
      int s = writer.slotIndexOf(groupToFix);
      int originalDataAnchor = writer.dataAnchorOf(groups, s);
      int updatedAnchor = originalDataAnchor - updateOffset;
      // Each anchor is clamped twice: first with the bounds read before the loop, then with the
      // writer's current fields.
      int updatedAnchorFixedUpper1 = SlotWriter.clamp(updatedAnchor, minAnchor < s ? 0 : anchorLow, anchorHigh, slotsLen);
      int updatedAnchorFixedUpper2 = SlotWriter.clamp(updatedAnchorFixedUpper1, writer.anchorLow, writer.anchorHigh, writer.slots.length);

      // Index 4 of each five-int record holds the data anchor being rewritten.
      groups[s * 5 + 4] = updatedAnchorFixedUpper2;
    }
    int movedGroupsEnd = sourceGroupEnd + updatePlusDelta;
    int groupLimit = writer.computeLimit();

    // The search starts at the first anchor at or after sourceGroupEnd. The anchors are sorted by
    // location, so the scan stops at the first one past the moved range.
    int firstIndex = AnchorSearch.find(writer.anchors, sourceGroupEnd, groupLimit);
    ArrayList<Anchor> moving = new ArrayList<>();

    if (firstIndex >= 0) {
      // Collect the anchors that lie inside the moved groups
      while (firstIndex < writer.anchors.size()) {
        Anchor anchor = (Anchor) writer.anchors.get(firstIndex);
        int location = writer.locate(anchor);
        boolean putInMoving = location >= sourceGroupEnd && location < movedGroupsEnd;
        if (putInMoving) {
          Anchor removed = (Anchor) writer.anchors.remove(firstIndex);
          moving.add(removed);
        } else {
          break;
        }
      }
      {
        // Adjust the anchors of the moved groups by the difference between the two locations
        int forwardDelta = originalCurrentGroup - sourceGroupEnd;
        int movingCount = moving.size();
        for (int index = 0; index < movingCount; index++) {
          Anchor anchor = moving.get(index);
          // forwardDelta is negative, so each anchor moves back by the distance from source to
          // destination. With current group 10 and sourceGroupEnd 17, an anchor at 18 becomes 11.
          int eachOldIndex = writer.locate(anchor) + forwardDelta;
          if (eachOldIndex >= writer.moveAnchor) {
            // Locations at or after moveAnchor are stored as negative offsets from groupLimit
            anchor.location = -(groupLimit - eachOldIndex);
          } else {
            anchor.location = eachOldIndex;
          }
          int eachIndex = AnchorSearch.find(writer.anchors, eachOldIndex, groupLimit);
          // Inserting at the searched index keeps the anchor list sorted.
          writer.anchors.add(eachIndex, anchor);
        }
      }
    }

    // A true result from anchorsRemoved over the vacated source range fails the move.
    if (writer.anchorsRemoved(sourceGroupEnd, updatePlusDelta)) {
      ErrorUtil.fail("Unexpectedly removed anchors");
    }

    // Group ends are recomputed from the current group, using the slots cursor saved on entry.
    writer.updateGroupEnds(originalSlotsCursor, writer.end, originalCurrentGroup);

    // Data indexes are corrected for the slotsDelta moved slots, starting from the group before
    // sourceGroupEnd.
    if (slotsDelta > 0) {
      int startGroup = sourceGroupEnd - 1;
      writer.dataIndexMove(movedDataEnd, slotsDelta, startGroup);
    }
  }

  public MoveGroupOp(int i, int i1, int i2) {
    super(i, i1, i2);
  }
}
