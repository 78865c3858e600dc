/*
 * Base activity that owns a LifecycleRegistry and exposes it as a LifecycleOwner. Key and shortcut
 * dispatch null-check the event and the decor view and then defer to the platform. onCreate
 * attaches a lifecycle reporter after the platform setup. Saving state moves the registry to
 * CREATED on the main thread before the platform saves the bundle.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

public abstract class LifecycleActivity extends Activity implements LifecycleOwner {
    /**
     * Subclasses and observers share this single registry; its state is changed here only in
     * onSaveInstanceState.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this, true);

    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        getWindow().getDecorView().getClass();
        int flags = ViewConstants.DEFAULT;
        return super.dispatchKeyEvent(keyEvent);
    }

    @Override
    public final boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        keyEvent.getClass();
        getWindow().getDecorView().getClass();
        int flags = ViewConstants.DEFAULT;
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int version = LifecycleReport.version;
        // Runs after super.onCreate, so the reporter is attached to an activity that is already
        // initialised.
        LifecycleReporter.attach(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        bundle.getClass();
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        lifecycleRegistry.getClass();
        // setCurrentState must be called on the main thread; this check fails early if it is
        // called from another thread.
        lifecycleRegistry.enforceMainThread("setCurrentState");
        // The registry drops to CREATED before super saves the bundle, so observers see the change
        // before the state is written.
        lifecycleRegistry.setCurrentState(LifecycleState.CREATED);
        super.onSaveInstanceState(bundle);
    }
}
