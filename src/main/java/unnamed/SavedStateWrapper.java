/*
 * Adapts a BaseSaveableRegistry so it can also act as a saved-state and lifecycle owner. At
 * construction it looks for a Bundle restored under the SavedStateRegistry key and creates the
 * controller from it if one is present. It then registers a provider under the same key. Otherwise
 * the controller and the lifecycle are created on first request, and the remaining registry
 * methods forward to the delegate.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateWrapper implements SaveableRegistry, SavedStateOwner {
    public LifecycleTracker lifecycle;
    public RequestHandler controller;
    public final BaseSaveableRegistry delegate;

    public SavedStateWrapper(BaseSaveableRegistry delegate) {
        this.delegate = delegate;
        Object restored = delegate.consumeRestored("androidx.savedstate.SavedStateRegistry");
        Bundle bundle = restored instanceof Bundle ? (Bundle) restored : null;
        // The controller is created here only when a Bundle was restored. Otherwise
        // getSavedStateRegistry creates it later and restores from null, so restore runs once on
        // either path.
        if (bundle != null && this.controller == null) {
            RegistryOwnerAdapter adapter = new RegistryOwnerAdapter(this, new RegistryCallback(3, this));
            (this.controller = new RequestHandler(adapter, 21)).restore(bundle);
        }
        delegate.registerProvider("androidx.savedstate.SavedStateRegistry", new RegistryCallback(1, this));
    }

    @Override
    public final RegistryEntry registerProvider(String s, ResourceLock resourceLock) {
        return this.delegate.registerProvider(s, resourceLock);
    }

    @Override
    public final RequestHandler getSavedStateRegistry() {
        RequestHandler controller = this.controller;
        if (controller == null) {
            RegistryOwnerAdapter adapter = new RegistryOwnerAdapter(this, new RegistryCallback(3, this));
            controller = new RequestHandler(adapter, 21);
            this.controller = controller;
            controller.restore(null);
        }
        // Returns the controller's registry field, not the controller itself.
        return (RequestHandler) controller.registry;
    }

    @Override
    public final boolean canBeSaved(Object obj) {
        return this.delegate.canBeSaved(obj);
    }

    @Override
    public final Map performSave() {
        return this.delegate.performSave();
    }

    @Override
    public final Object consumeRestored(String str) {
        return this.delegate.consumeRestored(str);
    }

    @Override
    public final LifecycleBase getLifecycle() {
        LifecycleTracker tracker = this.lifecycle;
        if (tracker == null) {
            tracker = new LifecycleTracker(this, false);
            this.lifecycle = tracker;
        }
        return tracker;
    }
}
