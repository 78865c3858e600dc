/*
 * Holds the arguments of one ComposableContent.render call so that the same call can be replayed
 * later with whatever composer the runtime passes in.
 */
package unnamed;

public final class RecomposeAction implements SuspendFunction2
{
    public final ComposableFunction parent;

    public final ModifierChain spec;

    public final long startTime;

    public final long endTime;

    public final int priority;

    public final float weight;

    public final ComposableCallback alignment;

    public final int flags;

    public RecomposeAction(final ComposableFunction parent, final ModifierChain spec, final long startTime, final long endTime, final int priority, final float weight, final ComposableCallback alignment, final int flags) {
        this.parent = parent;
        this.spec = spec;
        this.startTime = startTime;
        this.endTime = endTime;
        this.priority = priority;
        this.weight = weight;
        this.alignment = alignment;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The second argument must be a non-null Integer. It is null-checked on the next line and
        // then ignored, because the stored flags drive the call.
        final Composer composer = (Composer)o;
        ((Integer)o2).getClass();
        // Bit 0 is set before changedFlags converts the stored flags, so stored flags of 6 reach
        // it as 7.
        final int changed = CommonUtils.changedFlags(this.flags | 0x1);
        ComposableContent.render(this.parent, this.spec, this.startTime, this.endTime, this.priority, this.weight, this.alignment, composer, changed);
        return Unit.INSTANCE;
    }
}
