/*
 * Describes a painter drawn with an alignment and a content scale, at alpha 1 and with no color
 * filter. createNode builds a fresh PainterNode from the three values. update rewrites an existing
 * node in place; it asks for a remeasure only when the painter's intrinsic size changed, but for a
 * redraw every time. equals and hashCode cover the same three fields.
 */
package unnamed;

public final class ContentPainterElement extends NodeElement {
    public final ImagePainter painter;
    public final AlignmentRule alignment;
    public final ScaleMode contentScale;

    public ContentPainterElement(ImagePainter painter, AlignmentRule alignment, ScaleMode contentScale) {
        this.painter = painter;
        this.alignment = alignment;
        this.contentScale = contentScale;
    }

    @Override
    public final ElementNode createNode() {
        PainterNode node = new PainterNode();
        node.painter = painter;
        node.alignment = alignment;
        node.contentScale = contentScale;
        node.alpha = 1.0F;
        return node;
    }

    @Override
    public final boolean equals(Object o) {
        // The painter is compared by reference, alignment and content scale by value.
        if (this != o && (!(o instanceof ContentPainterElement) || painter != ((ContentPainterElement) o).painter || !Equality.areEqual(alignment, ((ContentPainterElement) o).alignment) || !Equality.areEqual(contentScale, ((ContentPainterElement) o).contentScale) || Float.compare(1.0F, 1.0F) != 0)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final void update(ElementNode node) {
        PainterNode painterNode = (PainterNode) node;
        // The old size must be read before the painter field is overwritten below; an unchanged
        // size, say 100x100 before and after, skips invalidateMeasure.
        long oldSize = painterNode.painter.getIntrinsicSize();
        ImagePainter painter = this.painter;
        boolean sameSize = Sizes.equal(oldSize, painter.getIntrinsicSize());
        painterNode.painter = painter;
        painterNode.alignment = alignment;
        painterNode.contentScale = contentScale;
        painterNode.alpha = 1.0F;
        if (!sameSize) {
            Closeables.invalidateMeasure(painterNode);
        }
        Coroutines.invalidateDraw(painterNode);
    }

    @Override
    public final int hashCode() {
        int i = painter.hashCode() * 31;
        int i1 = (alignment.hashCode() + i) * 31;
        return ValueUtils.hashFloat(1.0F, (contentScale.hashCode() + i1) * 31, 31);
    }

    @Override
    public final String toString() {
        return "ContentPainterElement(painter=" + painter + ", alignment=" + alignment + ", contentScale=" + contentScale + ", alpha=1.0, colorFilter=null)";
    }
}
