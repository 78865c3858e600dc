package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.window.OnBackInvokedDispatcher;

import com.mellaren.partition.MyJobService;
import com.mellaren.partition.activities.MainActivity;
import com.mellaren.partition.widget.BarWidget;
import com.mellaren.partition.widget.CircularWidget;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lifecycle observer. Kind 0 registers a back-dispatcher callback, and every other kind drives
 * MainActivity work on create, resume, pause and destroy.
 */
public final class MainActivityObserver implements mp1 {

    public final int kind;

    public final Object target;

    public final ActivityHolder source;

    public MainActivityObserver(Object target, ActivityHolder source, int anInt) {
        super();
        this.kind = anInt;
        this.target = target;
        this.source = source;
    }

    /**
     * Checked exceptions from the body, such as the one thrown for an unknown list index, are
     * rethrown unchanged through sneakyThrow.
     */
    @Override
    public final void q(op1 lifecycleOwner, LifecycleEvent lifecycleEvent) {
        try {
            switch (this.kind) {
                case 0:
                    {
                        BackDispatcherCallback dispatcherCallback = (BackDispatcherCallback) this.target;
                        // Kind 0 acts only on ON_CREATE; all other events are ignored.
                        if (lifecycleEvent == LifecycleEvent.ON_CREATE) {
                            OnBackInvokedDispatcher onBackInvokedDispatcher = BackDispatcherHelper.dispatcherOf(this.source);
                            onBackInvokedDispatcher.getClass();
                            dispatcherCallback.register(onBackInvokedDispatcher);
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
                                    // A missing key reads as 1, so a fresh install takes this
                                    // first-run branch and skips job scheduling and the review
                                    // prompt.
                                    if (PrefsUtil.get(mainActivity).getInt("key_privacy_first_time", 1) == 1) {
                                        AppRatingHelper helper = mainActivity.helper;
                                        if (helper == null) {
                                            KotlinChecks.throwUninitialized("helper");
                                            throw null;
                                        }
                                        helper.dispatch(new ScreenEvent(6));
                                    } else {
                                        int serviceFlag = MyJobService.serviceFlag;
                                        Object systemService = context.getApplicationContext()
                                                .getSystemService("jobscheduler");
                                        systemService.getClass();
                                        JobScheduler scheduler = (JobScheduler) systemService;
                                        // Scheduling is skipped when job 1 is already pending. If
                                        // the pending check throws IllegalArgumentException, it is
                                        // ignored and the code goes on to schedule.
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
                                                // Any existing job 1 is cancelled first, so exactly
                                                // one periodic job with this id remains. A
                                                // scheduling failure is silently ignored.
                                                if (jobScheduler.getPendingJob(1) != null) {
                                                    jobScheduler.cancel(1);
                                                }
                                                JobInfo.Builder builder = new JobInfo.Builder(1, name);
                                                // The period is 86400000 ms, which is 24 hours.
                                                builder.setPeriodic(86400000L);
                                                // Persisted jobs survive a device reboot.
                                                builder.setPersisted(true);
                                                jobScheduler.schedule(builder.build());
                                            } catch (IllegalArgumentException e) {}
                                        }
                                        // Throws if sysAccess was never set, even though only the
                                        // static check below is used.
                                        if (mainActivity.sysAccess == null) {
                                            KotlinChecks.throwUninitialized("sysAccess");
                                            throw null;
                                        }
                                        if (SystemAccess.isGranted(context)) {
                                            AppRatingHelper helper = mainActivity.helper;
                                            if (helper == null) {
                                                KotlinChecks.throwUninitialized("helper");
                                                throw null;
                                            }
                                            ReviewLauncher launcher = ReviewDefaults.launcher;
                                            Context helperContext = (Context) helper.context;
                                            HelperCallbacks callbacks = (HelperCallbacks) helper.callbacks;
                                            helperContext.getClass();
                                            callbacks.getClass();
                                            // The stored time uses -1 as "not set". On the first
                                            // pass the next review is set one day (86400000 ms)
                                            // ahead and no prompt is shown. Later passes prompt
                                            // only once the current time is past that point.
                                            if (PrefsUtil.isFlagSet(helperContext, false)) {
                                                long currentTimeMillis = System.currentTimeMillis();
                                                SharedPreferences preferences = PrefsUtil.get(helperContext);
                                                long nextReviewMillis = preferences.getLong("app_next_review_millis_key", -1L);
                                                if (nextReviewMillis == -1L) {
                                                    SharedPreferences.Editor editor = preferences.edit();
                                                    editor.getClass();
                                                    editor.putLong("app_next_review_millis_key",
                                                            currentTimeMillis + 86400000L);
                                                    editor.apply();
                                                } else if (currentTimeMillis > nextReviewMillis) {
                                                    try {
                                                        Context hostActivity = (MainActivity) ((AppRatingHelper) callbacks.helper).activity;
                                                        Context applicationContext = hostActivity.getApplicationContext();
                                                        // The application context is preferred; the activity
                                                        // is used only when that is null.
                                                        Context reviewContext = applicationContext != null
                                                                ? applicationContext : hostActivity;
                                                        or3 manager = new or3(new ReviewSource(reviewContext));
                                                        PendingTask reviewTask = manager.h();
                                                        reviewTask.getClass();
                                                        reviewTask.addListener(new ReviewFlowListener(manager, callbacks, preferences, currentTimeMillis, 0));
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
                                    // Runs on every ON_CREATE, whichever branch was taken above:
                                    // it fetches remote config, attaches the ads helper and
                                    // reloads the file type lists.
                                    AppRatingHelper helper = mainActivity.helper;
                                    if (helper == null) {
                                        KotlinChecks.throwUninitialized("helper");
                                        throw null;
                                    }
                                    Context helperContext = (Context) helper.context;
                                    helperContext.getClass();
                                    Context applicationContext = helperContext.getApplicationContext();
                                    applicationContext.getClass();
                                    RemoteConfig remoteConfig = (RemoteConfig) ((AppComponent) (HelperEntryPoint) ArrayUtil.getEntryPoint(applicationContext, HelperEntryPoint.class)).remoteConfig.get();
                                    HelperAction action = new HelperAction(22, helper, remoteConfig);
                                    remoteConfig.getClass();
                                    FetchSettings settings = new FetchSettings();
                                    // The minimum fetch interval is 86400 s, so a fetch hits the
                                    // network at most once a day.
                                    settings.minimumFetchInterval = 86400L;
                                    FetchSettings fetchSettings = new FetchSettings();
                                    // Only minimumFetchInterval is carried into the settings that
                                    // are actually sent.
                                    fetchSettings.minimumFetchInterval = settings.minimumFetchInterval;
                                    ConfigFetcher fetcher = remoteConfig.fetcher;
                                    PendingTask fetchTask = b43.f(fetcher.executor, new FetchCall(1, fetcher, fetchSettings));
                                    ConfigCallback configCallback = new ConfigCallback(2, remoteConfig, action);
                                    ListenerAdapter listener = new ListenerAdapter(12, configCallback);
                                    // The config callback runs on the main-thread executor.
                                    fetchTask.addListenerOn(CallbackExecutors.main, listener);
                                    Context appContext = helperContext.getApplicationContext();
                                    appContext.getClass();
                                    AdsHelper adsHelper = (AdsHelper) ((AppComponent) (HelperEntryPoint) ArrayUtil.getEntryPoint(appContext, HelperEntryPoint.class)).adsHelper.get();
                                    helper.adsHelper = adsHelper;
                                    // Attach only when the entry point supplied an ads helper;
                                    // helper.adsHelper is still overwritten, possibly with null.
                                    if (adsHelper != null) {
                                        adsHelper.attach((HelperCallbacks) helper.callbacks, 2);
                                    }
                                    SharedPreferences preferences = (SharedPreferences) helper.preferences;
                                    ArrayList imageList = FileTypeLists.imageExtensions;
                                    preferences.getClass();
                                    // Reload each file type list from its saved comma-separated value, or its defaults
                                    for (Number number : (List<Number>) ArrayUtil.listOf(new Integer[]{0, 1, 2, 3, 4})) {
                                        int intValue = number.intValue();
                                        // Indices 0 to 4 map to the image, video, audio, docs and
                                        // custom lists and to their preference keys in the same
                                        // order. Any other index throws, which cannot happen with
                                        // the fixed list above.
                                        List defaults = FileTypeLists.defaults(intValue);
                                        List target;
                                        if (intValue != 0) {
                                            if (intValue != 1) {
                                                if (intValue != 2) {
                                                    if (intValue != 3) {
                                                        if (intValue != 4) {
                                                            throw new Exception();
                                                        }
                                                        target = FileTypeLists.customExtensions;
                                                    } else {
                                                        target = FileTypeLists.docsExtensions;
                                                    }
                                                } else {
                                                    target = FileTypeLists.audioExtensions;
                                                }
                                            } else {
                                                target = FileTypeLists.videoExtensions;
                                            }
                                        } else {
                                            target = FileTypeLists.imageExtensions;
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
                                        // Each list is cleared first, so it holds only the stored
                                        // or default entries. A null or blank stored value falls
                                        // back to the defaults.
                                        target.clear();
                                        String stored = preferences.getString(key, null);
                                        if (stored != null && !StringHelpers.isBlank(stored)) {
                                            Pattern pattern = Pattern.compile(",");
                                            pattern.getClass();
                                            Matcher matcher = pattern.matcher(stored);
                                            List parts;
                                            // The value is split on commas by hand and empty
                                            // pieces are kept. With no comma, the whole value
                                            // becomes a single entry. For example, "a,,b," gives
                                            // ["a", "", "b", ""].
                                            if (!matcher.find()) {
                                                parts = ArrayUtil.singletonList(stored.toString());
                                            } else {
                                                ArrayList split = new ArrayList<>(10);
                                                int start = 0;
                                                do {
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
                                                    ListIterator iterator = parts.listIterator(parts.size());
                                                    while (iterator.hasPrevious()) {
                                                        if (((String) iterator.previous()).length() != 0) {
                                                            // After previous() returns index i, nextIndex() is
                                                            // i, so i + 1 entries are kept. For example, ["a",
                                                            // "", "b", ""] becomes ["a", "", "b"].
                                                            trimmedParts = CollectionUtils.take(iterator.nextIndex() + 1, parts);
                                                            break trimmed;
                                                        }
                                                    }
                                                }
                                                // When every piece is empty, as with ",", the list
                                                // is left empty and the defaults are not used,
                                                // because the value was not blank.
                                                trimmedParts = EmptyCollections.list;
                                            }
                                            target.addAll(trimmedParts);
                                            continue;
                                        }
                                        target.addAll(defaults);
                                    }
                                    break;
                                }
                            case ON_RESUME:
                                // Acts only when the activity was opened by a widget action. The
                                // intent is then replaced with MAIN so that a later resume does
                                // not dispatch the widget event again.
                                if (CollectionUtils.contains(ArrayUtil.listOf(new String[]{"com.mellaren.partition.action_widget_circular",
                                        "com.mellaren.partition.action_widget_bar"}), mainActivity.getIntent().getAction())) {
                                    mainActivity.setIntent(new Intent("android.intent.action.MAIN"));
                                    AppRatingHelper helper = mainActivity.helper;
                                    if (helper == null) {
                                        KotlinChecks.throwUninitialized("helper");
                                        throw null;
                                    }
                                    helper.dispatch(new WidgetEvent(UnitResult.INSTANCE));
                                }
                                break;
                            case ON_PAUSE:
                                {
                                    // On pause, each widget provider is asked to refresh its
                                    // placed widgets. Providers with no placed widgets get no
                                    // broadcast.
                                    AppWidgetManager instance = AppWidgetManager.getInstance(context);
                                    for (Class widgetClass : (List<Class>) ArrayUtil.listOf(new Class[]{BarWidget.class,
                                            CircularWidget.class})) {
                                        int[] ids = instance.getAppWidgetIds(new ComponentName(context,
                                                widgetClass.getName()));
                                        ids.getClass();
                                        if (ids.length == 0) {
                                            ids = null;
                                        }
                                        if (ids != null) {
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
                                    // On destroy, the helper's job is cancelled, the billing
                                    // connection is released, and each sub-helper drops its
                                    // listener and host before the helper drops the sub-helper
                                    // itself.
                                    AppRatingHelper helper = mainActivity.helper;
                                    if (helper == null) {
                                        KotlinChecks.throwUninitialized("helper");
                                        throw null;
                                    }
                                    ((JobHandle) helper.job).cancel(null);
                                    ConsentHelper consentHelper = (ConsentHelper) helper.consentHelper;
                                    if (consentHelper != null) {
                                        consentHelper.host = null;
                                        consentHelper.listener = null;
                                    }
                                    helper.consentHelper = null;
                                    AdsHelper adsHelper = (AdsHelper) helper.adsHelper;
                                    if (adsHelper != null) {
                                        adsHelper.listener = null;
                                    }
                                    helper.adsHelper = null;
                                    BillingHelper billingHelper = (BillingHelper) helper.billingHelper;
                                    if (billingHelper != null) {
                                        billingHelper.connection.release();
                                        billingHelper.listener = null;
                                        billingHelper.host = null;
                                    }
                                    helper.billingHelper = null;
                                    break;
                                }
                            default:
                                break;
                        }
                        return;
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any throwable without wrapping it and without declaring checked exceptions. The
     * return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
