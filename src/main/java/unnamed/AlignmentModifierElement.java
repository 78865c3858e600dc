/*
 * Modifier element holding an alignment, an expanded flag and a Boolean reversed flag. create
 * builds an AlignmentNode from them with a fixed horizontal orientation, and update pushes only
 * the changed values into an existing node. equals and hashCode use the same three fields, so
 * equal elements hash alike.
 */
package unnamed;

final class AlignmentModifierElement<T> extends NodeElement {

    public final boolean expanded;
    public final Boolean isReversed;
    public final AlignmentState alignment;

    public AlignmentModifierElement(AlignmentState alignment, boolean expanded, Boolean isReversed) {
        this.alignment = alignment;
        this.expanded = expanded;
        this.isReversed = isReversed;
    }

    @Override
    public ElementNode create() {
        Orientation orientation = Orientation.Horizontal;
        // The node starts from the default alignment, which the next line replaces with this
        // element's alignment.
        AlignmentNode alignmentNode = new AlignmentNode(AlignmentDefaults.DEFAULT, this.expanded, null, orientation);
        alignmentNode.alignment = this.alignment;
        alignmentNode.orientation = orientation;
        alignmentNode.reversed = this.isReversed;
        return alignmentNode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AlignmentModifierElement)) {
            return false;
        }

        AlignmentModifierElement alignmentModifierElement = (AlignmentModifierElement) obj;
        return Intrinsics.areEqual(this.alignment, alignmentModifierElement.alignment) && this.expanded == alignmentModifierElement.expanded && this.isReversed.equals(alignmentModifierElement.isReversed);
    }

    @Override
    public void update(ElementNode node) {
        AlignmentNode alignmentNode = (AlignmentNode) node;

        Orientation orientation;
        // z records whether anything changed; only an alignment change also calls
        // onAlignmentChanged.
        boolean z = true;
        if (!Intrinsics.areEqual(alignmentNode.alignment, this.alignment)) {
            alignmentNode.alignment = this.alignment;
            alignmentNode.onAlignmentChanged();
        } else {
            z = false;
        }

        // Orientation is always Horizontal here, so this only marks a change when the node held
        // another orientation.
        orientation = Orientation.Horizontal;
        if (alignmentNode.orientation != orientation) {
            alignmentNode.orientation = orientation;
            z = true;
        }
        if (!Intrinsics.areEqual(alignmentNode.reversed, this.isReversed)) {
            alignmentNode.reversed = this.isReversed;
            z = true;
        }

        // updateNode runs on every update, receiving the expanded flag and z.
        alignmentNode.updateNode(alignmentNode.source, this.expanded, null, orientation, z);
    }

    @Override
    public int hashCode() {
        int alignmentHash = this.alignment.hashCode() * 31;
        int combined = HashCodes.combine((Orientation.Horizontal.hashCode() + alignmentHash) * 31, 31, this.expanded);
        // 923521 is 31 to the fourth power, the multiplier that folds the last field into the
        // hash.
        return (this.isReversed.hashCode() + combined) * 923521;
    }
}
