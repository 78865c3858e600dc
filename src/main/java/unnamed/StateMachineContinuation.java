/*
 * Suspension frame for k42.b: resuming saves the result, flags label with its sign bit, and calls
 * b(0L, this) again.
 */
package unnamed;

public final class StateMachineContinuation extends ia0 {
   public Object result;
   public int label;
   public final k42 this$0;

   public StateMachineContinuation(k42 owner, ia0 completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.b(0L, this);
   }
}
