/*
 * Layout modifier that sizes its child to a fraction of the incoming maximum width, height or
 * both, depending on direction, and reports the child's measured size as its own.
 */
package unnamed;

public final class FractionFillNode extends ModifierNode implements LayoutModifier {
    public FillDirection direction;
    public float fraction;

    @Override
    public final LayoutResult measure(LayoutScope measureScope, MeasurableChild measurable, long j) {
        int minWidth;
        int maxWidth;
        // Width is fixed only when the maximum is bounded and direction is not Vertical; otherwise
        // the incoming width range passes through unchanged.
        if (ConstraintsUtil.hasBoundedWidth(j) && this.direction != FillDirection.Vertical) {
            int width = Math.round(ConstraintsUtil.maxWidth(j) * this.fraction);
            int lower = ConstraintsUtil.minWidth(j);
            minWidth = ConstraintsUtil.maxWidth(j);
            // The scaled width is clamped into [min, max] and used for both bounds. For example,
            // max 300, min 0 and fraction 0.5 give exactly 150, while a min of 200 would raise it
            // to 200.
            if (width < lower) {
                width = lower;
            }
            if (width <= minWidth) {
                minWidth = width;
            }
            maxWidth = minWidth;
        } else {
            minWidth = ConstraintsUtil.minWidth(j);
            maxWidth = ConstraintsUtil.maxWidth(j);
        }
        int minHeight;
        int maxHeight;
        // Height follows the same rule and is skipped when direction is Horizontal.
        if (ConstraintsUtil.hasBoundedHeight(j) && this.direction != FillDirection.Horizontal) {
            int height = Math.round(ConstraintsUtil.maxHeight(j) * this.fraction);
            int lower = ConstraintsUtil.minHeight(j);
            minHeight = ConstraintsUtil.maxHeight(j);
            if (height < lower) {
                height = lower;
            }
            if (height <= minHeight) {
                minHeight = height;
            }
            maxHeight = minHeight;
        } else {
            minHeight = ConstraintsUtil.minHeight(j);
            maxHeight = ConstraintsUtil.maxHeight(j);
        }
        PlacedChild placed = measurable.measureWith(ConstraintsFactory.create(minWidth, maxWidth, minHeight, maxHeight));
        int width = placed.width;
        int height = placed.height;
        PlaceAction placementBlock = new PlaceAction(placed, 3);
        return measureScope.layout(width, height, EmptyMaps.MAP, placementBlock);
    }
}
