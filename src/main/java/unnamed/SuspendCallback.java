/*
 * Resumption frame for a SuspendingSource: invokeSuspend stores the outcome in input, sets the
 * sign bit of labelBits and calls block.execute again with this frame.
 */
package unnamed;

public final class SuspendCallback extends SuspendFrame {
  public SuspendingSource target;

  public Object input;

  public int labelBits;

  public final SuspendingSource block;

  public SuspendCallback(SuspendingSource block, SuspendFrame completion) {
    super(completion);
    this.block = block;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    this.input = outcome;
    this.labelBits |= Integer.MIN_VALUE;
    return this.block.execute(this);
  }
}
