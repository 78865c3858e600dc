/*
 * Exposes an AndroidX ViewModelStore and SavedStateRegistry to callers.
 */
package unnamed;

import androidx.lifecycle.ViewModelStore;
import androidx.savedstate.SavedStateRegistry;

public interface StoreOwner {
    ViewModelStore getStore();

    SavedStateRegistry getRegistry();
}
