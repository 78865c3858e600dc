/*
 * Clears the dirty flag on its FlagHolder and returns Unit.INSTANCE; both kind values take the
 * same path.
 */
package unnamed;

public final class ResetFlagAction implements ComposableFunction {

    public final int kind;
    public final FlagHolder target;

    public ResetFlagAction(int i, FlagHolder flagHolder) {

        kind = i;
        target = flagHolder;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0:
            target.dirty = false;
            return Unit.INSTANCE;
        default:
            target.dirty = false;
            return Unit.INSTANCE;
        }
    }
}
