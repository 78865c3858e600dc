/*
 * Resumption frame for a collect step: invokeSuspend saves the outcome, sets the sign bit of
 * labelBits and re-enters SuspendSteps.continueCollect with this frame.
 */
package unnamed;

public final class ContinuationWrapper extends SuspendFrame {
  public CollectorFrame frame;

  public Object result;

  public int labelBits;

  public NodeCollector stateMachine;

  public ContinuationWrapper(ContinuationCallback completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    this.result = outcome;
    this.labelBits |= Integer.MIN_VALUE;
    return SuspendSteps.continueCollect(null, this);
  }
}
