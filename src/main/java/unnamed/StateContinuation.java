package unnamed;

public final class StateContinuation extends BaseContinuation {
    public Object result;
    public int label;
    public final SuspendingTask owner;

    public StateContinuation(SuspendingTask owner, BaseContinuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the result, sets the top bit of label, then re-enters owner.run with this object.
        // It returns whatever owner.run returns, which may be suspension or a completed value.
        label |= 0x80000000;
        return owner.run(null, this);
    }
}
