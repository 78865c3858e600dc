/*
 * Pointer input handler that picks one of seven suspending gesture routines by type and runs it in
 * the given pointer scope. Target is cast to whatever that routine needs. Every branch returns the
 * suspension marker unchanged when the routine suspends, so the caller can resume later. Otherwise
 * it returns unit and drops the routine's own result.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class CoroutinePointerHandler implements PointerInputEventHandler {
    public final int type;
    public final Object target;

    public CoroutinePointerHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke(kf2 scope, ContinuationCallback continuation) {
        int type = this.type;
        nb0 suspended = nb0.COROUTINE_SUSPENDED;
        Object target = this.target;
        Object unit = no3.a;
        // Types 0 to 5 each have their own branch, and any other value goes to default. Target
        // must match the cast in the chosen branch, or a ClassCastException is thrown before
        // anything runs.
        switch (type) {
            case 0: {
                Object result = rg1.S(scope, new fa((ha) target, null, 0), continuation);
                return result == suspended ? result : unit;
            }
            case 1: {
                x31 callback = (x31) target;
                Object result = ae3.d(scope, new hg(1, callback), continuation);
                return result == suspended ? result : unit;
            }
            case 2: {
                fa block = new fa((ma0) target, null, 2);
                // This branch calls O0 on the scope itself, so the scope must be an ic3.
                Object result = ((ic3) scope).O0(block, continuation);
                return result == suspended ? result : unit;
            }
            case 3: {
                Object result = rg1.S(scope, new bi1((oa3) target, null, 2), continuation);
                return result == suspended ? result : unit;
            }
            case 4: {
                // Builds a reference to af3's tryShowContextMenu on the target; the name and
                // signature strings identify that method.
                o menuAction = new o(1, (af3) target, af3.class, "tryShowContextMenu", "tryShowContextMenu-k-4lQ0M(J)V", 0, 0, 3);
                Object result = rg1.S(scope, new fa(menuAction, null, 1), continuation);
                if (result != suspended) {
                    result = unit;
                }
                return result == suspended ? result : unit;
            }
            case 5: {
                pg3 selectionState = (pg3) target;
                // Fields z and y are read when the handler runs, so the routine gets their values
                // as they are at that moment.
                Object result = tl3.j(scope, selectionState.z, selectionState.y, continuation);
                return result == suspended ? result : unit;
            }
            default: {
                qf3 gestureState = (qf3) target;
                // Wraps the scope and gesture state in ng and runs it through f20.t instead of
                // rg1.S.
                Object result = f20.t(new ng(scope, gestureState, null, 2), continuation);
                if (result != suspended) {
                    result = unit;
                }
                return result == suspended ? result : unit;
            }
        }
    }
}
