/*
 * Keeps one broadcast receiver for the install-status action registered only while the listener
 * set is non-empty. Callers change listeners and then call syncReceiver. It creates and registers
 * a receiver when listeners exist and none is registered, and it unregisters and drops the
 * receiver once the set is empty. Registration uses the application context when one is available,
 * so the receiver is not tied to the lifetime of the Context passed in.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import java.util.HashSet;

public final class InstallReceiverRegistry {

    public final Context context;

    public final TagLogger logger;

    public final IntentFilter filter;

    public final HashSet listeners
            = new HashSet<>();

    public InstallReceiver receiver = null;

    public InstallReceiverRegistry(Context context) {
        this.logger = new TagLogger(8, "AppUpdateListenerRegistry");
        this.filter = new IntentFilter(
                "com.google.android.play.core.install.ACTION_INSTALL_STATUS"
        );
        Context appContext = context.getApplicationContext();
        // getApplicationContext can return null, for example on a context that is not yet
        // attached, so the given context is the fallback.
        this.context = appContext != null ? appContext : context;
    }

    public final void syncReceiver() {
        // The null check keeps a second receiver from being registered while one is already
        // active.
        if (!listeners.isEmpty() && receiver == null) {
            this.receiver = new InstallReceiver(1, this);
            int version = Build.VERSION.SDK_INT;
            // From API 33 a runtime-registered receiver must declare whether it is exported, and
            // RECEIVER_EXPORTED lets broadcasts from other apps reach it.
            if (version >= 33) {
                this.context.registerReceiver(receiver,
                        filter, Context.RECEIVER_EXPORTED);
            } else {
                this.context.registerReceiver(receiver, filter);
            }
        }
        // This condition and the one above cannot both hold in one call, so at most one of the two
        // steps runs.
        if (listeners.isEmpty() && receiver != null) {
            this.context.unregisterReceiver(receiver);
            this.receiver = null;
        }
    }
}
