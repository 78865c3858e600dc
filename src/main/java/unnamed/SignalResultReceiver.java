/*
 * ResultReceiver that completes the stored ResultCompleter when a result arrives, running on the
 * given handler's thread when one is given. kind 0 completes with null whatever the code. Any
 * other kind maps code 1 to -1, code 2 to 0, and every other code, including 0, to 1.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class SignalResultReceiver extends ResultReceiver {

    public final int kind;
    public final ResultCompleter callback;

    public SignalResultReceiver(Handler handler, ResultCompleter completer, int i) {
        super(handler);
        this.kind = i;
        this.callback = completer;
    }

    @Override
    public final void onReceiveResult(int resultCode, Bundle bundle) {
        ResultCompleter callback = this.callback;

        switch (this.kind) {
            case 0:
                callback.complete(null);
                break;
            default:
                if (resultCode != 1) {
                    if (resultCode != 2) {
                        callback.complete(1);
                        break;
                    } else {
                        callback.complete(0);
                        break;
                    }
                } else {
                    callback.complete(-1);
                    break;
                }
        }
    }
}
