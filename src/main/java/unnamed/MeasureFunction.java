/*
 * Callback with three bodies chosen by kind, all working on one TextClipboardHost. Kind 0 wraps
 * the host in a DisposeHandle, and kind 1 calls host.refresh. The remaining kinds turn the current
 * selection into a rectangle from the handle positions and the cursor tops, then map it into the
 * coordinates passed in.
 */
package unnamed;

public final class MeasureFunction implements ValueCallback {
    public final int kind;
    /**
     * Shared by all kinds; its layoutState, offsetMapping, selection and handle positions feed the
     * rectangle.
     */
    public final TextClipboardHost owner;

    public MeasureFunction(TextClipboardHost owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        TextClipboardHost host = owner;
        switch (kind) {
            case 0: {
                EffectScope effectScope = (EffectScope) o;
                DisposeHandle handle = new DisposeHandle(6, host);
                return handle;
            }
            case 1: {
                Duration2 duration = (Duration2) o;
                host.refresh();
                return UnitValue.INSTANCE;
            }
            default: {
                LayoutCoords coordinates = (LayoutCoords) o;
                TextLayoutState layoutState = host.layoutState;
                Bounds rect = Bounds.ZERO;
                Bounds bounds;
                if (layoutState != null) {
                    // A stale layout is treated as no layout, which leaves the bounds at
                    // Bounds.ZERO.
                    if (layoutState.stale) {
                        layoutState = null;
                    }
                    if (layoutState != null) {
                        OffsetMapping mapping = host.offsetMapping;
                        // The selection packs two offsets in one long, start in the high 32 bits
                        // and end in the low 32; both are mapped from original to transformed text
                        // before use.
                        long selection = host.getValue().selection;
                        int zero = SelectionRange.ZERO;
                        int start = mapping.originalToTransformed((int) (selection >> 32));
                        int end = host.offsetMapping.originalToTransformed((int) (host.getValue().selection & 0xffffffffL));
                        TextLayoutState state1 = host.layoutState;
                        long endPosition = 0L;
                        LayoutCoords startCoords;
                        long startPosition;
                        if (state1 != null && (startCoords = state1.getCoordinates()) != null) {
                            // Handle positions come back as packed offsets, x bits in the high
                            // half and y bits in the low half, converted to root coordinates;
                            // without coordinates they stay 0.
                            startPosition = startCoords.localToRoot(host.getHandlePosition(true));
                        } else {
                            startPosition = 0L;
                        }
                        TextLayoutState state2 = host.layoutState;
                        if (state2 != null) {
                            LayoutCoords endCoords = state2.getCoordinates();
                            if (endCoords != null) {
                                endPosition = endCoords.localToRoot(host.getHandlePosition(false));
                            }
                        }
                        TextLayoutState state3 = host.layoutState;
                        float endTop = 0.0F;
                        LayoutCoords startTopCoords;
                        float startTop;
                        if (state3 != null && (startTopCoords = state3.getCoordinates()) != null) {
                            LayoutResult layoutResult = layoutState.getLayoutResult();
                            // The top edge uses the cursor rectangle's top at the start offset,
                            // packed as an offset with x 0 and y lineTop, mapped to root and read
                            // back from the low half as y.
                            float lineTop = layoutResult != null ? layoutResult.layout.getCursorRect(start).top : 0.0F;
                            int floatToRawIntBits = Float.floatToRawIntBits(0.0F);
                            startTop = Float.intBitsToFloat((int) (startTopCoords.localToRoot(Float.floatToRawIntBits(lineTop)
                                    & 0xffffffffL | (long) floatToRawIntBits << 32) & 0xffffffffL));
                        } else {
                            startTop = 0.0F;
                        }
                        TextLayoutState state4 = host.layoutState;
                        if (state4 != null) {
                            LayoutCoords endTopCoords = state4.getCoordinates();
                            if (endTopCoords != null) {
                                LayoutResult layoutResult = layoutState.getLayoutResult();
                                float lineTop = layoutResult != null ? layoutResult.layout.getCursorRect(end).top : 0.0F;
                                endTop = Float.intBitsToFloat((int) (endTopCoords.localToRoot((long) Float.floatToRawIntBits(0.0F) << 32
                                        | Float.floatToRawIntBits(lineTop) & 0xffffffffL) & 0xffffffffL));
                            }
                        }
                        int startXBits = (int) (startPosition >> 32);
                        float startX = Float.intBitsToFloat(startXBits);
                        int endXBits = (int) (endPosition >> 32);
                        // Left and right are the smaller and larger handle x, top the smaller of
                        // the two cursor tops.
                        float left = Math.min(startX, Float.intBitsToFloat(endXBits));
                        float right = Math.max(Float.intBitsToFloat(startXBits), Float.intBitsToFloat(endXBits));
                        float top = Math.min(startTop, endTop);
                        float maxY = Math.max(Float.intBitsToFloat((int) (startPosition & 0xffffffffL)),
                                Float.intBitsToFloat((int) (endPosition & 0xffffffffL)));
                        // The bottom lies 25 density-scaled units below the lower handle: with
                        // scale 2 and handles at y 100 and 140, bottom is 190.
                        float bottom = layoutState.delegate.density.getScale() * 25.0F + maxY;
                        bounds = new Bounds(left, top, right, bottom);
                    } else {
                        bounds = rect;
                    }
                } else {
                    bounds = rect;
                }
                TextLayoutState finalState = host.layoutState;
                if (finalState != null) {
                    LayoutCoords textCoords = finalState.getCoordinates();
                    if (textCoords != null) {
                        // The rectangle is moved into the given coordinates only when both they
                        // and the text coordinates are attached; otherwise Bounds.ZERO is
                        // returned. null comes back when the host has no layout state or its
                        // coordinates are null.
                        if (textCoords.isAttached() && coordinates.isAttached()) {
                            long topLeft = bounds.getTopLeft();
                            // localPositionOf maps the top-left from the root of the text
                            // coordinates into the given ones; the size is kept.
                            rect = Rects.fromOffsetAndSize(coordinates.localPositionOf(SuspendIntrinsics.findRoot(textCoords), topLeft), bounds.getSize());
                        }
                        return rect;
                    }
                }
                return null;
            }
        }
    }
}
