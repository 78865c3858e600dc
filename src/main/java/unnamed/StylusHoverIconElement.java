/*
 * Hover icon node that accepts keys 3 and 4. On a focus change it stores the new icon on the
 * IconService read from Locals.ICON_SERVICE; with no service, the change is dropped.
 */
package unnamed;

public final class StylusHoverIconElement extends HoverIconNode {
    @Override
    public final void onFocusChange(HoverIcon focusState) {
        IconService service = (IconService) SuspendIntrinsics.currentValueOf(this, Locals.ICON_SERVICE);
        if (service != null) {
            ((IconServiceImpl) service).icon = focusState;
        }
    }

    @Override
    public final boolean isFocusKey(int key) {
        return key == 3 || key == 4;
    }

    @Override
    public final Object getDebugName() {
        return "androidx.compose.ui.input.pointer.StylusHoverIcon";
    }

    public StylusHoverIconElement(IconValue first, NodeBounds second) {
        super(first, second);
    }
}
