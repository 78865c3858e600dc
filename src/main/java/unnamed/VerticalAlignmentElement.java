/*
 * Modifier element with no state of its own: every node it creates or updates gets
 * Alignments.defaultVerticalAlignment.
 */
package unnamed;

public final class VerticalAlignmentElement extends NodeElement {
    @Override
    public final ModifierNode create() {
        VerticalAlignment alignment = Alignments.defaultVerticalAlignment;
        VerticalAlignmentNode node = new VerticalAlignmentNode();
        node.alignment = alignment;
        return node;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        // The alignment check compares the default with itself, so equality comes down to the type
        // check alone.
        return (obj instanceof VerticalAlignmentElement ? (VerticalAlignmentElement) obj : null) != null
                && Alignments.defaultVerticalAlignment.equals(Alignments.defaultVerticalAlignment);
    }

    @Override
    public final void update(ModifierNode node) {
        ((VerticalAlignmentNode) node).alignment = Alignments.defaultVerticalAlignment;
    }

    @Override
    public final int hashCode() {
        // A constant hash, consistent with all instances being equal.
        return Float.hashCode(0.0f);
    }
}
