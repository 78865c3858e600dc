/*
 * Callback bound to the main activity, where kind selects one action that invoke performs through
 * the activity's helper, returning Unit each time. Most kinds dispatch a navigation event or an
 * ItemAction(-1). Kinds 4, 6 and 8 follow that dispatch with a settings screen or a permission
 * request, kind 10 shows the privacy policy message, and kind 13 dispatches PrivacyEvent.
 */
package unnamed;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * kind picks the action. Many kinds share the same way back to the home screen, and kind 18 plus
 * any unlisted kind lead to the file analyser.
 */
public final class PermissionActionHandler implements Function0<Unit> {
    /**
     * Supplies helper and requestLauncher, and is the context used to start activities and show
     * toasts.
     */
    public final MainActivity activity;

    /**
     * Fixed at construction; each value from 0 to 18 has its own branch, and any other value uses
     * the default.
     */
    public final int kind;

    public PermissionActionHandler(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }
    @Override
    public final Unit invoke() {
        // Kinds 0 to 3 and 11 to 18 call helper directly, while kinds 4 to 10 first check it and
        // raise Kotlin's uninitialized-property exception naming helper.
        switch (this.kind) {
            case 0:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 1:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 2:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 3:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 4:
                AppRatingHelper helper = this.activity.helper;
                if (helper == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("helper");
                    // throw null is never reached, since the previous call always throws; it only
                    // ends the branch for the compiler.
                    throw null;
                }
                // The ItemAction(-1) dispatch happens before any settings screen or permission
                // request is launched.
                helper.dispatch(new ItemAction(-1));
                // From API 30 (R) the all-files access settings screen is opened; older versions
                // request WRITE_EXTERNAL_STORAGE through the activity's launcher instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    try {
                        this.activity.startActivity(intent);
                    } catch (Exception e) {
                        // A failed launch shows a toast and is printed.
                        Toast.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    // This branch returns right after launching the request; no result is awaited
                    // here.
                    this.activity.requestLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                return Unit.INSTANCE;
            case 5:
                AppRatingHelper helper2 = this.activity.helper;
                // Kinds 5, 7 and 9 only dispatch ItemAction(-1).
                if (helper2 != null) {
                    helper2.dispatch(new ItemAction(-1));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("helper");
                throw null;
            case 6:
                AppRatingHelper helper3 = this.activity.helper;
                if (helper3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("helper");
                    throw null;
                }
                helper3.dispatch(new ItemAction(-1));
                Intent intent2 = new Intent();
                // Opens memory card settings; only ActivityNotFoundException is caught, and it
                // shows a toast without printing the trace.
                intent2.setAction(Settings.ACTION_MEMORY_CARD_SETTINGS);
                try {
                    this.activity.startActivity(intent2);
                } catch (ActivityNotFoundException ignored) {
                    Toast.makeText(this.activity, R.string.app_set_fai, Toast.LENGTH_SHORT).show();
                }
                return Unit.INSTANCE;
            case 7:
                AppRatingHelper helper4 = this.activity.helper;
                if (helper4 != null) {
                    helper4.dispatch(new ItemAction(-1));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("helper");
                throw null;
            case 8:
                AppRatingHelper helper5 = this.activity.helper;
                if (helper5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("helper");
                    throw null;
                }
                helper5.dispatch(new ItemAction(-1));
                // Opens usage access settings.
                Intent intent3 = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                try {
                    this.activity.startActivity(intent3);
                } catch (Exception e2) {
                    // Any exception, not only a missing activity, ends in the error toast and a
                    // printed trace.
                    Toast.makeText(this.activity, R.string.error, Toast.LENGTH_SHORT).show();
                    e2.printStackTrace();
                }
                return Unit.INSTANCE;
            case 9:
                AppRatingHelper helper6 = this.activity.helper;
                if (helper6 != null) {
                    helper6.dispatch(new ItemAction(-1));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("helper");
                throw null;
            case 10:
                AppRatingHelper helper7 = this.activity.helper;
                if (helper7 != null) {
                    // Kind 10 shows a message built from the privacy policy string instead of
                    // dispatching an event.
                    helper7.showMessage(new ResourceMessage(R.string.cl_privacy_policy));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("helper");
                throw null;
            case 11:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 12:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 13:
                // Kind 13 dispatches the shared PrivacyEvent instance rather than a navigation
                // event.
                this.activity.helper.dispatch(PrivacyEvent.INSTANCE);
                return Unit.INSTANCE;
            case 14:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 15:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 16:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 17:
                this.activity.helper.dispatch(new NavigateEvent("simple_route"));
                return Unit.INSTANCE;
            case 18:
                this.activity.helper.dispatch(new NavigateEvent("analyser_route"));
                return Unit.INSTANCE;
            default:
                this.activity.helper.dispatch(new NavigateEvent("analyser_route"));
                return Unit.INSTANCE;
        }
    }
}
