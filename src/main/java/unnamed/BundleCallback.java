/*
 * Binder interface with two calls, each sending a key and Bundle with a callback; both may throw
 * RemoteException.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BundleCallback extends IInterface {
    public void sendResult(String key, Bundle data, ResultCallback callback) throws RemoteException;
    public void sendEvent(String key, Bundle data, EventCallback callback) throws RemoteException;
}
