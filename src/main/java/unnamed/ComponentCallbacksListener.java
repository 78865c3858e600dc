/*
 * Relays Android system callbacks to one ComponentHost. Configuration changes go to
 * applyConfiguration. Low-memory and trim-memory calls empty the host's cache entries and then
 * clear the controller's store while holding the controller's lock. Window focus changes are
 * written into the host's focus state.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class ComponentCallbacksListener implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
   public final ComponentHost host;
   public ComponentCallbacksListener(ComponentHost host) {
      this.host = host;
   }

   @Override
   public void onConfigurationChanged(Configuration configuration) {
      this.host.applyConfiguration(configuration);
   }

   @Override
   public void onLowMemory() {
      ComponentHost host = this.host;
      host.cache.entries.clear();
      CacheController controller = host.controller;
      // Synchronizing on the controller object itself serializes this clear with any other block
      // synchronized on the same controller.
      synchronized (controller) {
         controller.store.clearAll();
      }
   }

   @Override
   public void onTrimMemory(int level) {
      // The trim level is ignored, so even the mildest level clears as much as onLowMemory.
      ComponentHost host = this.host;
      host.cache.entries.clear();
      CacheController controller = host.controller;
      synchronized (controller) {
         controller.store.clearAll();
      }
   }

   @Override
   public void onWindowFocusChanged(boolean hasFocus) {
      MutableState focusState = this.host.windowFocus.state;
      focusState.setValue(hasFocus);
   }
}
