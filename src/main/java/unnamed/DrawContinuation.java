/*
 * Resume frame for l43.d: it stores the result, sets label's sign bit to mark a resumption, and
 * re-enters d with itself.
 */
package unnamed;

public final class DrawContinuation extends ia0 {
   public Object result;
   public int label;
   public final l43 this$0;

   public DrawContinuation(l43 owner, ia0 completion) {
      super(completion);
      this.this$0 = owner;
   }

   @Override
   public final Object r(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.this$0.d(null, 0.0F, null, this);
   }
}
