/*
 * Computes where a popup goes relative to its anchor. The result is the anchor's packed position
 * plus the anchor's alignment point, minus the popup's alignment point, plus a fixed offset. The
 * offset's horizontal part flips sign in any direction other than Ltr. Positions and sizes are
 * packed longs, with x in the high 32 bits and y in the low 32 bits.
 */
package unnamed;

public final class OffsetModifier implements LayoutModifier {
   public final Alignment alignment;
   public final long offset;
   public OffsetModifier(Alignment alignment, long offset) {
      this.alignment = alignment;
      this.offset = offset;
   }

   @Override
   public final long calculateOffset(Extent anchorBounds, long windowSize, LayoutDirection direction, long popupSize) {
      // Width is shifted into the high half; the height is masked so that a negative int cannot
      // fill the high bits.
      long anchorSize = (long)anchorBounds.width() << 32 | anchorBounds.height() & 4294967295L;
      long anchorPoint = this.alignment.align(0L, anchorSize, direction);
      long popupPoint = this.alignment.align(0L, popupSize, direction);
      // Negate both packed coordinates of the popup alignment point.
      long negatedPopupPoint = (long)-(int)(popupPoint >> 32) << 32 | -(int)(popupPoint & 4294967295L) & 4294967295L;
      long offset = this.offset;
      // Mirror the horizontal offset for right-to-left layouts.
      long resolvedOffset = (int)(offset & 4294967295L) & 4294967295L
         | (long)((int)(offset >> 32) * (direction == LayoutDirection.Ltr ? 1 : -1)) << 32;
      return PackedMath.add(PackedMath.add(PackedMath.add(anchorBounds.packed(), anchorPoint), negatedPopupPoint), resolvedOffset);
   }
}
