/*
 * Zero-argument callback bound to an EditorHost, whose index picks the action. Index 0 restores
 * the host's anchor at its stored offset. Any other value flushes scrolling on the host's parent
 * when a parent exists. Both paths return Unit.
 */
package unnamed;

public final class DeferredAction extends LambdaBase implements ComposableFunction {
   public final int index;
   public final EditorHost owner;
   public DeferredAction(EditorHost owner, int index) {
      super(0);
      this.index = index;
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      int index = this.index;
      Unit unit = Unit.INSTANCE;
      EditorHost owner = this.owner;
      switch (index) {
         case 0:
            Anchor anchor = owner.anchor;
            // getClass() acts as a null check, so a null anchor throws NullPointerException before
            // restoreAnchor is called.
            anchor.getClass();
            owner.restoreAnchor(anchor, owner.anchorOffset);
            break;
         default:
            EditorHost parent = owner.parent;
            if (parent != null) {
               parent.flushScroll();
               return unit;
            }
      }

      return unit;
   }
}
