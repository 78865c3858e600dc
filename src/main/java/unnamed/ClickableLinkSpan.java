/*
 * Clickable text span holding an action; a click only dereferences the action, so a null one
 * throws.
 */
package unnamed;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
   public final mq1 action;

   public ClickableLinkSpan(mq1 action) {
      this.action = action;
   }

   @Override
   public final void onClick(View view) {
      this.action.getClass();
   }
}
