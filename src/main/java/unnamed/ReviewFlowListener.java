package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

/**
 * The answer to MainActivityObserver's review request: the Play review flow runs over the
 * activity when Play offers one, and the next prompt waits a year (365 days) either way.
 */
public final class ReviewFlowListener implements OnCompleteListener<ReviewInfo> {
    private final ReviewManager manager;
    private final Activity activity;
    private final SharedPreferences preferences;
    private final long currentTimeMillis;

    public ReviewFlowListener(ReviewManager manager, Activity activity, SharedPreferences preferences, long currentTimeMillis) {
        this.manager = manager;
        this.activity = activity;
        this.preferences = preferences;
        this.currentTimeMillis = currentTimeMillis;
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            manager.launchReviewFlow(activity, task.getResult());
        }
        preferences.edit().putLong("app_next_review_millis_key", currentTimeMillis + 31536000000L).apply();
    }
}
