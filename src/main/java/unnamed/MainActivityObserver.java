/*
 * Reacts to an activity's lifecycle events in one of two ways, chosen by kind. Kind 0 connects a
 * back-press dispatcher to the activity's platform back-invoked dispatcher at creation. Any other
 * kind drives MainActivity's startup, resume, pause and teardown work through its helper. On
 * creation that means either a first-run privacy action or job scheduling plus a possible review
 * prompt. Both branches then go on to the remote config fetch, ads setup and the reload of five
 * file-type lists from preferences. Any Throwable raised inside is rethrown unchanged through
 * sneakyThrow, so checked exceptions escape without being declared.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.mellaren.partition.MyJobService;
import com.mellaren.partition.activities.MainActivity;
import com.mellaren.partition.widget.BarWidget;
import com.mellaren.partition.widget.CircularWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import common.CommonKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MainActivityObserver implements LifecycleEventObserver {

    /**
     * 0 selects the back-dispatcher wiring; every other value selects the MainActivity handling.
     */
    public final int kind;

    /**
     * The OnBackPressedDispatcher for kind 0, or the MainActivity for other kinds; it is cast to
     * the expected type on each event.
     */
    public final Object target;

    /**
     * The activity whose platform dispatcher or context is used; for nonzero kinds it is cast to
     * MainActivity.
     */
    public final ComponentActivity source;

    public MainActivityObserver(Object target, ComponentActivity source, int anInt) {
        super();
        this.kind = anInt;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event lifecycleEvent) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        OnBackPressedDispatcher dispatcherCallback = (OnBackPressedDispatcher) this.target;
                        if (lifecycleEvent == Lifecycle.Event.ON_CREATE) {
                            // The getClass() call below throws NullPointerException if the
                            // dispatcher is null, before it is handed over; the same idiom serves
                            // as a null check throughout this method.
                            OnBackInvokedDispatcher onBackInvokedDispatcher = this.source.getOnBackInvokedDispatcher();
                            onBackInvokedDispatcher.getClass();
                            dispatcherCallback.setOnBackInvokedDispatcher(onBackInvokedDispatcher);
                        }
                        return;
                    }
                default:
                    {
                        MainActivity mainActivity = (MainActivity) this.target;
                        Context context = (MainActivity) this.source;
                        int launchFlag = MainActivity.launchFlag;
                        switch (lifecycleEvent) {
                            case ON_CREATE:
                                {
                                    // A missing preference defaults to 1, so a first run takes
                                    // this branch and dispatches ItemAction(6) instead of
                                    // scheduling the job or prompting for a review.
                                    if (PreferenceManager.getDefaultSharedPreferences(mainActivity).getInt("key_privacy_first_time", 1) == 1) {
                                        AppRatingHelper helper = mainActivity.helper;
                                        if (helper == null) {
                                            // helper is a late-initialised property; reading it
                                            // before assignment throws
                                            // UninitializedPropertyAccessException, so the throw
                                            // null after it is never reached.
                                            Intrinsics.throwUninitializedPropertyAccessException("helper");
                                            throw null;
                                        }
                                        helper.dispatch(new ItemAction(6));
                                    } else {
                                        int serviceFlag = MyJobService.serviceFlag;
                                        Object systemService = context.getApplicationContext()
                                                .getSystemService("jobscheduler");
                                        systemService.getClass();
                                        JobScheduler scheduler = (JobScheduler) systemService;
                                        // Leaving this labelled block early skips scheduling when
                                        // job 1 is already pending; an IllegalArgumentException
                                        // from the lookup is ignored, and scheduling goes ahead.
                                        scheduleJob: {
                                            try {
                                                if (scheduler.getPendingJob(1) != null) {
                                                    break scheduleJob;
                                                }
                                            } catch (IllegalArgumentException e) {}
                                            int serviceFlagAgain = MyJobService.serviceFlag;
                                            Context applicationContext = context.getApplicationContext();
                                            Object jobSystemService = applicationContext.getSystemService("jobscheduler");
                                            jobSystemService.getClass();
                                            JobScheduler jobScheduler = (JobScheduler) jobSystemService;
                                            ComponentName name = new ComponentName(applicationContext,
                                                    MyJobService.class);
                                            try {
                                                // An existing job with id 1 is cancelled first, so
                                                // the new JobInfo takes its place.
                                                if (jobScheduler.getPendingJob(1) != null) {
                                                    jobScheduler.cancel(1);
                                                }
                                                // Job 1 runs MyJobService every 86,400,000 ms (24
                                                // hours), and setPersisted(true) asks the scheduler
                                                // to keep it across reboots; an
                                                // IllegalArgumentException from building or
                                                // scheduling is swallowed.
                                                JobInfo.Builder builder = new JobInfo.Builder(1, name);
                                                builder.setPeriodic(86400000L);
                                                builder.setPersisted(true);
                                                jobScheduler.schedule(builder.build());
                                            } catch (IllegalArgumentException e) {}
                                        }
                                        // sysAccess is only checked for initialisation; the
                                        // permission test itself is the static
                                        // SystemAccess.isGranted on this context.
                                        if (mainActivity.sysAccess == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("sysAccess");
                                            throw null;
                                        }
                                        if (SystemAccess.isGranted(context)) {
                                            AppRatingHelper helper = mainActivity.helper;
                                            if (helper == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("helper");
                                                throw null;
                                            }
                                            Context helperContext = helper.getActivity();
                                            helperContext.getClass();
                                            // The review prompt is considered only when permission
                                            // is granted and the device is online.
                                            if (CommonKt.isDeviceOnline(helperContext)) {
                                                long currentTimeMillis = System.currentTimeMillis();
                                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(helperContext);
                                                long nextReviewMillis = preferences.getLong("app_next_review_millis_key", -1L);
                                                // -1 means no review time is stored yet, so the
                                                // first visit only schedules the prompt a day ahead
                                                // (now T stores T + 86,400,000 ms) and shows
                                                // nothing.
                                                if (nextReviewMillis == -1L) {
                                                    SharedPreferences.Editor editor = preferences.edit();
                                                    editor.getClass();
                                                    editor.putLong("app_next_review_millis_key",
                                                            currentTimeMillis + 86400000L);
                                                    editor.apply();
                                                } else if (currentTimeMillis > nextReviewMillis) {
                                                    try {
                                                        MainActivity hostActivity = helper.getActivity();
                                                        Context applicationContext = hostActivity.getApplicationContext();
                                                        // The application context is preferred for the
                                                        // ReviewManager, with the activity used if it is
                                                        // null.
                                                        Context reviewContext = applicationContext != null
                                                                ? applicationContext : hostActivity;
                                                        ReviewManager manager = ReviewManagerFactory.create(reviewContext);
                                                        Task<ReviewInfo> reviewTask = manager.requestReviewFlow();
                                                        reviewTask.getClass();
                                                        reviewTask.addOnCompleteListener(new ReviewFlowListener(manager, hostActivity, preferences, currentTimeMillis));
                                                    } catch (Exception e) {
                                                        // Postpone the next review prompt by a year when the flow cannot start
                                                        SharedPreferences.Editor editor = preferences.edit();
                                                        editor.getClass();
                                                        editor.putLong("app_next_review_millis_key",
                                                                currentTimeMillis + 31536000000L);
                                                        editor.apply();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Both privacy branches reach this shared setup of remote
                                    // config, ads and file-type lists.
                                    AppRatingHelper helper = mainActivity.helper;
                                    if (helper == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("helper");
                                        throw null;
                                    }
                                    Context helperContext = helper.getActivity();
                                    helperContext.getClass();
                                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                                    remoteConfig.getClass();
                                    // Remote config fetches at most once per 86,400 s (one day);
                                    // fetchAndActivate within that time uses cached values.
                                    FirebaseRemoteConfigSettings fetchSettings = new FirebaseRemoteConfigSettings.Builder()
                                            .setMinimumFetchIntervalInSeconds(86400L).build();
                                    Task<Void> fetchTask = remoteConfig.setConfigSettingsAsync(fetchSettings);
                                    // The fetch runs on the main-thread executor once the settings are applied.
                                    fetchTask.addOnCompleteListener(ContextCompat.getMainExecutor(helperContext), task -> remoteConfig.fetchAndActivate());
                                    Context appContext = helperContext.getApplicationContext();
                                    appContext.getClass();
                                    // A new AdsHelper is built on each ON_CREATE from the
                                    // application context, stored on the helper and attached to
                                    // it; ON_DESTROY detaches and drops it.
                                    AdsHelper adsHelper = new AdsHelper(appContext);
                                    helper.adsHelper = adsHelper;
                                    if (adsHelper != null) {
                                        adsHelper.attach(helper);
                                    }
                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(helperContext);
                                    preferences.getClass();
                                    // Reload each file type list from its saved comma-separated value, or its defaults
                                    for (Number number : Arrays.asList(new Integer[]{0, 1, 2, 3, 4})) {
                                        int intValue = number.intValue();
                                        // The defaults are fetched for every type but used only
                                        // when the stored value is missing or blank.
                                        List defaults = FileUtils.INSTANCE.getExtensionsForType(intValue);
                                        // Types 0 to 4 map in order to the cached, selected,
                                        // history, queued and result lists. They map in the same
                                        // order to the image, video, audio, docs and custom
                                        // preference keys. The throwing branches are never taken,
                                        // since the loop yields only these five values.
                                        List target;
                                        if (intValue != 0) {
                                            if (intValue != 1) {
                                                if (intValue != 2) {
                                                    if (intValue != 3) {
                                                        if (intValue != 4) {
                                                            throw new Exception();
                                                        }
                                                        target = FileUtils.INSTANCE.getResultList();
                                                    } else {
                                                        target = FileUtils.INSTANCE.getQueuedList();
                                                    }
                                                } else {
                                                    target = FileUtils.INSTANCE.getHistoryList();
                                                }
                                            } else {
                                                target = FileUtils.INSTANCE.getSelectedList();
                                            }
                                        } else {
                                            target = FileUtils.INSTANCE.getCachedList();
                                        }
                                        String key;
                                        if (intValue != 0) {
                                            if (intValue != 1) {
                                                if (intValue != 2) {
                                                    if (intValue != 3) {
                                                        if (intValue != 4) {
                                                            throw new Exception();
                                                        }
                                                        key = "key_custom_list";
                                                    } else {
                                                        key = "key_docs_list";
                                                    }
                                                } else {
                                                    key = "key_audio_list";
                                                }
                                            } else {
                                                key = "key_video_list";
                                            }
                                        } else {
                                            key = "key_image_list";
                                        }
                                        // Each list is emptied first, so it ends up holding only
                                        // the stored or default entries, not earlier contents.
                                        target.clear();
                                        String stored = preferences.getString(key, null);
                                        // A stored string of only whitespace counts as absent and
                                        // falls through to the defaults.
                                        if (stored != null && !StringsKt.isBlank(stored)) {
                                            Pattern pattern = Pattern.compile(",");
                                            pattern.getClass();
                                            Matcher matcher = pattern.matcher(stored);
                                            List parts;
                                            // Without a comma the whole string is one entry, e.g.
                                            // "jpg" gives ["jpg"].
                                            if (!matcher.find()) {
                                                parts = Collections.singletonList(stored.toString());
                                            } else {
                                                ArrayList split = new ArrayList<>(10);
                                                int start = 0;
                                                do {
                                                    // Every piece between commas is kept, empty ones
                                                    // included; e.g. "jpg,,png," splits into ["jpg", "",
                                                    // "png", ""].
                                                    split.add(stored.subSequence(start, matcher.start()).toString());
                                                    start = matcher.end();
                                                } while (matcher.find());
                                                split.add(stored.subSequence(start, stored.length()).toString());
                                                parts = split;
                                            }
                                            List trimmedParts;
                                            // Drop trailing empty entries
                                            trimmed: {
                                                if (!parts.isEmpty()) {
                                                    // Scanning from the end, the first non-empty entry
                                                    // sets the kept length. For ["jpg", "", "png", ""],
                                                    // previous() finds "png" at index 2 and nextIndex()
                                                    // is then 2, so take keeps 3 entries. Inner empty
                                                    // entries stay.
                                                    ListIterator iterator = parts.listIterator(parts.size());
                                                    while (iterator.hasPrevious()) {
                                                        if (((String) iterator.previous()).length() != 0) {
                                                            trimmedParts = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                                                            break trimmed;
                                                        }
                                                    }
                                                }
                                                // If every entry is empty, as for the value ",", the
                                                // list receives nothing and the defaults are not
                                                // used either.
                                                trimmedParts = Collections.emptyList();
                                            }
                                            target.addAll(trimmedParts);
                                            // continue skips the defaults once a stored value has
                                            // been applied.
                                            continue;
                                        }
                                        target.addAll(defaults);
                                    }
                                    break;
                                }
                            case ON_RESUME:
                                // The launching intent's action is matched against the two widget
                                // actions.
                                if (Arrays.asList(new String[]{"com.mellaren.partition.action_widget_circular",
                                        "com.mellaren.partition.action_widget_bar"}).contains(mainActivity.getIntent().getAction())) {
                                    // Replacing the intent with a plain ACTION_MAIN one means
                                    // later resumes see no widget action, so WidgetEvent is
                                    // dispatched once per widget launch.
                                    mainActivity.setIntent(new Intent(Intent.ACTION_MAIN));
                                    AppRatingHelper helper = mainActivity.helper;
                                    if (helper == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("helper");
                                        throw null;
                                    }
                                    helper.dispatch(new WidgetEvent(Unit.INSTANCE));
                                }
                                break;
                            case ON_PAUSE:
                                {
                                    // On pause, all placed widgets of each of the two providers
                                    // are asked to refresh.
                                    AppWidgetManager instance = AppWidgetManager.getInstance(context);
                                    for (Class widgetClass : (List<Class>) Arrays.asList(new Class[]{BarWidget.class,
                                            CircularWidget.class})) {
                                        int[] ids = instance.getAppWidgetIds(new ComponentName(context,
                                                widgetClass.getName()));
                                        ids.getClass();
                                        // An empty id array counts as no widgets, so no broadcast
                                        // is sent for a provider with nothing placed.
                                        if (ids.length == 0) {
                                            ids = null;
                                        }
                                        if (ids != null) {
                                            // The explicit intent targets the widget class with
                                            // the standard update action and carries the ids under
                                            // the appWidgetIds extra, the form the system uses for
                                            // widget updates.
                                            Intent intent = new Intent(context, widgetClass);
                                            intent.setClass(context, widgetClass);
                                            intent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                                            intent.putExtra("appWidgetIds", ids);
                                            mainActivity.sendBroadcast(intent);
                                        }
                                    }
                                    break;
                                }
                            case ON_DESTROY:
                                {
                                    // On destroy, the helper's event channel is cancelled, the billing
                                    // connection is released, and each sub-helper drops its
                                    // listener before the helper drops the sub-helper itself.
                                    AppRatingHelper helper = mainActivity.helper;
                                    if (helper == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("helper");
                                        throw null;
                                    }
                                    helper.getEvents().cancel(null);
                                    AdsHelper adsHelper = (AdsHelper) helper.adsHelper;
                                    if (adsHelper != null) {
                                        adsHelper.listener = null;
                                    }
                                    helper.adsHelper = null;
                                    BillingHelper billingHelper = helper.billingHelper;
                                    if (billingHelper != null) {
                                        billingHelper.getConnection().endConnection();
                                    }
                                    helper.billingHelper = null;
                                    break;
                                }
                            // Other events, such as ON_START and ON_STOP, need no work here.
                            default:
                                break;
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T is erased at run time, so the original Throwable is thrown as is,
     * neither wrapped nor declared, even when it is a checked exception.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
