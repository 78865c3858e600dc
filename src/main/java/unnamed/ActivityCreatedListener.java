/*
 * Passes each newly created activity to ActivityHooks.attach; other lifecycle callbacks keep the
 * adapter's behaviour.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreatedListener extends ActivityCallbacksAdapter {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        int i = ActivityTracker.state;
        ActivityHooks.attach(activity);
    }
}
