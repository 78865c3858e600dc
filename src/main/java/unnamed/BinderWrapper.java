/*
 * Final binder proxy that passes its wrapped binder, descriptor and transaction id unchanged to
 * the base constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderWrapper extends BinderProxyBase {
   public BinderWrapper(IBinder wrapped, String descriptor, int transactionId) {
      super(wrapped, descriptor, transactionId);
   }
}
