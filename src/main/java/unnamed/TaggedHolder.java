/*
 * Packs many small roles into one class: the int kind picks what the single value field holds, and
 * each instance method casts value to the one type it needs. A method therefore only works on an
 * instance built with the matching kind or value. The int-only constructor creates the backing
 * object for a kind, while the other constructors wrap an object passed in. The members cover
 * image-request caching and decode options, lazy-list prefetch scheduling, pointer-change
 * tracking, snapshot read watching, connection planning, billing and rating state, JSON output,
 * and profile-install result logging. The static helpers take their inputs as arguments;
 * schedulePrefetch reads the value of the holder passed to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.autofill.AutofillManager;
import android.widget.Magnifier;

import androidx.profileinstaller.ProfileInstallReceiver;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedHolder implements BitmapCache, BillingCallback, ConnectionFinder, ProfileInstallCallback {
    /**
     * Tag set by the constructor. Only the int-only constructor and toString branch on it; no
     * other method checks it before casting value.
     */
    public final int kind;
    /**
     * Backing object whose runtime type depends on kind. It is not final because runAndWatch
     * replaces a single-channel manager with a multi-channel one in place.
     */
    public Object value;

    public TaggedHolder(int _kind) {
        kind = _kind;
        // The default branch sits in the middle of the switch, but the listed cases are still
        // matched first. Kind 0, which toString relies on, and every unlisted kind get the
        // depth-ordered node set.
        switch(kind){
            case 1:
                this.value = new ConcurrentHashMap(16);
                return;
            case 4:
                this.value = null;
                return;
            default:
                this.value = new SortedNodeSet(NodeOrdering.DEPTH);
                return;
            case 16:
                this.value = new KindHandler(21);
                return;
            case 18:
                // Kind 18 starts the pointer cache that updateEntries reads and rewrites.
                LongMap map = new LongMap(null);
                this.value = map;
                return;
            case 23:
                this.value = new LinkedHashSet();
                return;
            case 24:
                this.value = StateFactory.mutableState(Boolean.FALSE);
                return;
            case 25:
                this.value = new Region();
                return;
            // Kind 28 assigns nothing, so value keeps its default of null.
            case 28: {
                return;
            }
        }
    }

    /**
     * Wraps a caller-supplied object under the given kind without checking that the two agree.
     */
    public TaggedHolder(int _kind, Object _value) {
        kind = _kind;
        value = _value;
    }

    /**
     * Kind 22 keeps only the monitor, which disableHardwareIfUnsupported locks and reads.
     */
    public TaggedHolder(SessionRepository repository, ConnectivityMonitor value) {
        kind = 22;
        this.value = value;
    }

    /**
     * Kind 12 keeps the repository, the type that findReusableCache and mapData cast value to.
     */
    public TaggedHolder(SessionRepository repository, TaggedHolder value) {
        kind = 12;
        this.value = repository;
    }

    public TaggedHolder(WrappedTarget value) {
        kind = 14;
        Collections.synchronizedMap(new HashMap());
        this.value = value;
    }

    /**
     * Kind 13 starts with an empty CopyOnWriteArrayList as its value.
     */
    public TaggedHolder(HolderOwner parent) {
        kind = 13;
        value = new CopyOnWriteArrayList();
        new HashMap();
    }

    /**
     * Kind 29 holds a LongList filled from a copy of elements, or an empty LongList when elements
     * is null.
     */
    public TaggedHolder(final long[] elements) {
        kind = 29;
        LongList list;
        if (elements != null) {
            final long[] copy = Arrays.copyOf(elements, elements.length);
            list = new LongList(copy.length);
            // For a fresh list, start equals the current size, so the copy is appended at the end.
            final int start = list.size;
            if (start < 0) {
                Logger.illegalArgument("");
                throw null;
            }
            if (copy.length != 0) {
                final int required = start + copy.length;
                final long[] old = list.content;
                // The array grows to the larger of required and one and a half times the old
                // length. An old length of 4 with 10 required gives 10; an old length of 8 with 10
                // required gives 12.
                if (old.length < required) {
                    list.content = Arrays.copyOf(old, Math.max(required, old.length * 3 / 2));
                }
                final long[] content = list.content;
                final int oldSize = list.size;
                // Only an insertion before the end needs the existing tail shifted right by
                // copy.length. When start equals size, this step is skipped.
                if (start != oldSize) {
                    ArrayHelpers.copyInto(content, content, copy.length + start, start, oldSize);
                }
                ArrayHelpers.copyInto(copy, content, start, 0, copy.length);
                // The size is raised only after the elements are in place, so it never counts
                // slots that have not been written yet.
                list.size += copy.length;
            }
        } else {
            list = new LongList();
        }
        this.value = list;
    }

    /**
     * Rebuilds a success result for a bitmap served from the memory cache. The bitmap is wrapped
     * in a drawable that uses the request context's resources, and the origin is always
     * MEMORY_CACHE.
     */
    public static ImageSuccess buildSuccessResult(InterceptorChain parameters, SessionRequest parent, CacheKey result, CacheValue value) {
        Bitmap bitmap = value.bitmap;
        Resources resources = parent.context.getResources();
        BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
        Map extras = value.extras;
        // An extra may be missing or hold another type. In either case the disk cache key becomes
        // null and the sampled flag becomes false.
        Object o = extras.get("coil#disk_cache_key");
        String diskCacheKey;
        if(o instanceof String){
            diskCacheKey = (String) o;
        } else {
            diskCacheKey = null;
        }
        Object o2 = extras.get("coil#is_sampled");
        Boolean sampledFlag;
        if(o2 instanceof Boolean){
            sampledFlag = (Boolean) o2;
        } else {
            sampledFlag = null;
        }
        boolean isSampled;
        if(sampledFlag != null){
            isSampled = sampledFlag;
        } else {
            isSampled = false;
        }
        Bitmap.Config[] array = BitmapUtils.SUPPORTED_CONFIGS;
        // A null chain gives false for placeholderCached.
        boolean placeholderCached = (parameters != null) ? parameters.placeholderCached : false;
        DataOrigin origin = DataOrigin.MEMORY_CACHE;
        return new ImageSuccess(bitmapDrawable, parent, origin, result, diskCacheKey, isSampled, placeholderCached);
    }

    /**
     * Queues a prefetch of the item at index for the owner stored in holder.value, which must be a
     * PrefetchOwner. Returns the queued request, or PrefetchDefaults.NONE when no scheduler is
     * attached.
     */
    public static PrefetchHandle schedulePrefetch(final TaggedHolder holder,final int index) {
        final Object value = holder.value;
        PrefetchOwner owner = (PrefetchOwner)value;
        final Snapshot snapshot = Snapshots.current();
        ComposableCallback observer;
        // The current read observer is kept so that the finally block can reinstate it, together
        // with the previous snapshot, after layout info is read, even if getValue throws.
        if(snapshot != null){
            observer = snapshot.readObserver();
        } else {
            observer = null;
        }
        final Snapshot previous = Snapshots.makeCurrentNonObservable(snapshot);
        LayoutInfo info;
        try{
            info = (LayoutInfo)owner.layoutInfoState.getValue();
        } finally {
            Snapshots.restoreNonObservable(snapshot, previous, observer);
        }
        final PrefetchState prefetchState = owner.prefetchState;
        final long constraints = info.childConstraints;
        final boolean highPriority = owner.highPriority;
        final IndexedItem item = new IndexedItem(index, info);
        final SharedHolder scheduler = prefetchState.scheduler;
        if(scheduler != null){
            final PrefetchContext context = prefetchState.context;
            final PrefetchScheduler target = (PrefetchScheduler) scheduler.secondary;
            final boolean posted = target instanceof HandlerScheduler;
            final PrefetchRequest request = new PrefetchRequest(scheduler, index, context, item);
            request.constraints = new ConstraintsBox(constraints);
            // A HandlerScheduler gets a task tagged 1 for high priority or 0 otherwise. Its posted
            // flag makes sure the view is posted at most once while the flag stays set. Any other
            // scheduler receives the request directly.
            if(posted){
                if(highPriority){
                    HandlerScheduler handlerScheduler = (HandlerScheduler)target;
                    handlerScheduler.queue.add(new PrefetchTask(1, request));
                    if(!handlerScheduler.posted){
                        handlerScheduler.posted = true;
                        handlerScheduler.view.post(handlerScheduler);
                    }
                } else {
                    HandlerScheduler handlerScheduler2 = (HandlerScheduler)target;
                    handlerScheduler2.queue.add(new PrefetchTask(0, request));
                    if(!handlerScheduler2.posted){
                        handlerScheduler2.posted = true;
                        handlerScheduler2.view.post(handlerScheduler2);
                    }
                }
            } else {
                target.schedule(request);
            }
            // Records the scheduled index as a trace counter so prefetches show up in system
            // traces.
            Trace.setCounter("compose:lazy:schedule_prefetch:index", index);
            return request;
        }
        return PrefetchDefaults.NONE;
    }

    /**
     * Both branches dereference the request and its defaults, so a null request or null defaults
     * throws. The result is an ImageError with no drawable, whatever the type of the throwable.
     */
    public static ImageError createErrorResult(SessionRequest request, Throwable th) {
        if(th instanceof MissingDataException){
            request.getClass();
            DrawableHolder defaults = request.defaults;
            defaults.getClass();
            DrawableHolder fallback = RequestUtils.EMPTY;
            defaults.getClass();
        } else {
            request.defaults.getClass();
            DrawableHolder fallback2 = RequestUtils.EMPTY;
        }
        return new ImageError(null, request, th);
    }

    /**
     * value must be the AutofillManager; the visibility change is forwarded unchanged.
     */
    public void onVisibilityChanged(View view, int visibility, boolean isVisible) {
        ((AutofillManager) value).notifyViewVisibilityChanged(view, visibility, isVisible);
    }

    /**
     * value must be a ReviewFlow. Response code 0 shows the premium-unlocked prompt, and any other
     * code logs an ack failure. When no callback is set, nothing happens.
     */
    public void onPurchaseAck(AckResult value) {
        value.getClass();
        int x = value.responseCode;
        ReviewFlow reviewFlow = (ReviewFlow) this.value;
        BillingCallback eventFlow = reviewFlow.callback;
        if(x == 0){
            if(eventFlow != null) {
                eventFlow.showOkPrompt(new UiText(R.string.cl_premium_unlocked));
                return;
            }
        } else {
            if (eventFlow != null) {
                eventFlow.logEvent("iao", "ack_fail");
            }
        }
    }

    /**
     * Derives decode options from a request and the resolved view size. The color space and the
     * disk cache key are left null.
     */
    public DecodeOptions buildRequest(SessionRequest request, ViewSize viewSize) {
        Bitmap.Config  bitmapConfig;
        final List transformations = request.transformations;
        final Bitmap.Config requested = request.bitmapConfig;
        // With no transformations, or with a config in SUPPORTED_CONFIGS, the requested config is
        // kept, except that HARDWARE drops to ARGB_8888 when the request forbids hardware bitmaps.
        // Transformations combined with an unsupported config fall back to ARGB_8888.
        if (transformations.isEmpty() || ArrayHelpers.contains(BitmapUtils.SUPPORTED_CONFIGS, requested)) {
            bitmapConfig = requested;
            if (requested == Bitmap.Config.HARDWARE) {
                bitmapConfig = requested;
                if (!request.allowHardware) {
                    bitmapConfig = Bitmap.Config.ARGB_8888;
                }
            }
        }
        else {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        final UndefinedDimension undefined = UndefinedDimension.INSTANCE;
        ScaleMode scale;
        // The request's scale applies only when both dimensions are defined; if either is
        // undefined, FIT is used.
        if (!viewSize.width.equals(undefined) && !viewSize.height.equals(undefined)) {
            scale = request.scale;
        }
        else {
            scale = ScaleMode.FIT;
        }
        // RGB_565 is allowed only when the request permits it, there are no transformations, and
        // the chosen config is not ALPHA_8.
        return new DecodeOptions(request.context, bitmapConfig, (ColorSpace)null, viewSize, scale, RequestUtils.allowInexactSize(request), (request.allowRgb565 && request.transformations.isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8) ? true : false, request.premultipliedAlpha, null, request.headers, request.tags, request.parameters, request.memoryCachePolicy, request.diskCachePolicy, request.networkCachePolicy);
    }

    /**
     * Picks a transform from the settings_version field and applies it with value as the time
     * source. Only version 3 gets KindHandler(25); any other version logs an error and uses the
     * fallback. A missing or non-integer version makes getInt throw JSONException.
     */
    public SettingsData parseSettings(final JSONObject jsonObject) throws JSONException {
        final int version = jsonObject.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", (Throwable)null);
            transform = new FallbackHandler(10);
        } else {
            transform = new KindHandler(25);
        }
        return transform.fromJson((TimeSource) this.value, jsonObject);
    }

    /**
     * Turns a raw pointer batch into per-id changes. Each pointer is paired with its last recorded
     * pressed state from the LongMap held in value.
     */
    public PointerDispatch updateEntries(PointerBatch batch, PositionMapper mapper) {
        LongMap cache = (LongMap)this.value;
        List pointers;
        final LongMap changes = new LongMap((pointers = (List) batch.pointers).size());
        for (int i = 0, size = pointers.size(); i < size; ++i) {
            final RawPointer pointer = (RawPointer)pointers.get(i);
            final long id = pointer.id;
            final PointerSnapshot previous = (PointerSnapshot)cache.get(id);
            long previousPosition;
            long previousUptime;
            boolean previousDown;
            // A pointer seen for the first time reports its own uptime and position as the
            // previous values, and false as the previous down state.
            if (previous == null) {
                previousUptime = pointer.uptime;
                previousPosition = pointer.position;
                previousDown = false;
            }
            else {
                previousUptime = previous.uptime;
                previousDown = previous.down;
                // Snapshots store screen positions. The previous position is converted through
                // mapper when it is read, not when it is stored.
                previousPosition = mapper.screenToLocal(previous.screenPosition);
            }
            final long changeId = pointer.id;
            changes.put(changeId, new PointerChange(changeId, pointer.uptime, pointer.position, pointer.down, pointer.pressure, previousUptime, previousPosition, previousDown, pointer.type, pointer.historical, pointer.scrollDelta, pointer.originalPosition, pointer.buttons, pointer.classification));
            final boolean down = pointer.down;
            // Only pressed pointers stay cached; a release removes the id, so the next press with
            // that id starts fresh. For example, id 3 pressed at uptime 100 is cached, and its
            // release at 116 reports previous uptime 100 and previous down true before the entry
            // is removed.
            if (down) {
                cache.put(id, new PointerSnapshot(pointer.uptime, pointer.screenPosition, down));
            }
            else {
                cache.remove(id);
            }
        }
        return new PointerDispatch(changes, batch);
    }

    /**
     * value must be the depth-ordered node set. An unattached node is reported through NodeChecks
     * before removal is attempted, and the result of the set's remove is returned.
     */
    public boolean removeNode(LayoutNode node) {
        if(!node.isAttached()){
            NodeChecks.reportError("DepthSortedSet.remove called on an unattached node");
        }
        return ((SortedNodeSet) this.value).remove(node);
    }

    /**
     * Runs block inside a nested snapshot whose read observer comes from the manager for scope.
     * The run is bracketed by beginWatch and endWatch, and the block's result is returned.
     */
    public Object runAndWatch(WatchKey scope, ComposableFunction block) {
        // A null value marks a manager that has been disposed of.
        if ((SubscriptionManager) this.value == null) {
            Preconditions.illegalState("Called runAndWatch on a manager that has been disposed of");
        }
        SubscriptionManager current = (SubscriptionManager) this.value;
        // A single-channel manager that already tracks a different channel is promoted. Each
        // subscription it holds is added to a new multi-channel manager under the old channel, the
        // old manager is released, and the new one replaces value.
        if (current instanceof SingleChannelManager) {
            SingleChannelManager single = (SingleChannelManager)current;
            Channel channel = single.channel;
            if (channel != null && !channel.equals(scope)) {
                MultiChannelManager multi = new MultiChannelManager();
                Channel promoted = single.channel;
                if (promoted == null) {
                    Preconditions.illegalState("promote must only be called when a manager is managing subscriptions for one channel and needs to start managing them for a second");
                }
                HashedSet subscriptions = single.subscriptions;
                ArrayList list = multi.entries;
                // With no set, the manager holds exactly one subscription.
                if (subscriptions == null) {
                    Object subscription = single.subscription;
                    subscription.getClass();
                    list.add(new ChannelEntry(subscription, promoted));
                }
                else {
                    Object[] elements = subscriptions.elements;
                    long[] metadata = subscriptions.metadata;
                    // Each metadata long packs eight one-byte slot tags. A tag below 0x80 marks a
                    // filled slot whose element sits at index i*8+j. With fewer than two longs,
                    // the scan is skipped.
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int i = 0;
                        while (true) {
                            long group = metadata[i];
                            // A group in which every tag has its high bit set and its low bit
                            // clear holds no element and is skipped as a whole.
                            if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                // count is 8 for each group before last and 7 for last. With three
                                // metadata longs, last is 1, so group 0 scans 8 tags, group 1
                                // scans 7, and the loop then stops.
                                int count = 8 - (~(i - last) >>> 31);
                                for (int j = 0; j < count; ++j) {
                                    if ((group & 0xFFL) < 128L) {
                                        final Object element = elements[(i << 3) + j];
                                        list.add(new ChannelEntry(element, promoted));
                                    }
                                    group >>= 8;
                                }
                                if (count != 8) {
                                    break;
                                }
                            }
                            if (i == last) {
                                break;
                            }
                            i++;
                        }
                    }
                }
                multi.refresh();
                single.release();
                this.value = multi;
            }
        }
        SubscriptionManager manager = (SubscriptionManager)this.value;
        manager.getClass();
        ComposableCallback observer = manager.readObserverFor(scope);
        // The nested snapshot is current only around block. The previous snapshot is restored
        // before the nested one is disposed, and both steps sit in finally blocks.
        Snapshot snapshot = SnapshotRoot.global().takeNestedSnapshot(observer);
        manager.beginWatch(scope);
        Object result;
        try {
            Snapshot previous = snapshot.makeCurrent();
            try {
                result = block.invoke();
            } finally {
                Snapshot.restoreCurrent(previous);
            }
        } finally {
            snapshot.dispose();
        }
        manager.endWatch();
        return result;
    }

    /**
     * value must be the Region; its shape is replaced by the rectangle of bounds.
     */
    public void setRegion(IntBounds bounds) {
        ((Region) this.value).set(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    /**
     * Keeps the bitmap config as it is. Returns the same options unless network cache reads are
     * enabled while the device is offline; in that case it returns a copy with the network cache
     * policy set to DISABLED and every other field carried over.
     */
    public DecodeOptions disableHardwareIfUnsupported(DecodeOptions options) {
        DecodeOptions v2 = options;
        final Bitmap.Config config = options.config;
        CachePolicyMode networkPolicy = options.networkCachePolicy;
        boolean changed;
        if (networkPolicy.readEnabled) {
            ConnectivityMonitor monitor = (ConnectivityMonitor) this.value;
            boolean online;
            // The monitor is registered if needed and then read while holding its own lock.
            synchronized (monitor) {
                monitor.ensureRegistered();
                online = monitor.online;
            }
            if (!online) {
                networkPolicy = CachePolicyMode.DISABLED;
                changed = true;
            } else {
                changed = false;
            }
        } else {
            changed = false;
        }
        if (changed) {
            final Context context = options.context;
            final ColorSpace colorSpace = options.colorSpace;
            final ViewSize size = options.size;
            final ScaleMode scale = options.scale;
            final boolean allowInexactSize = options.allowInexactSize;
            final boolean allowRgb565 = options.allowRgb565;
            final boolean premultipliedAlpha = options.premultipliedAlpha;
            final String diskCacheKey = options.diskCacheKey;
            final HeaderSet headers = options.headers;
            final TagSet tags = options.tags;
            final ParameterSet parameters = options.parameters;
            final CachePolicyMode memoryPolicy = options.memoryCachePolicy;
            final CachePolicyMode diskPolicy = options.diskCachePolicy;
            final DecodeOptions v = new DecodeOptions(context, config, colorSpace, size, scale, allowInexactSize, allowRgb565, premultipliedAlpha, diskCacheKey, headers, tags, parameters, memoryPolicy, diskPolicy, networkPolicy);
            v2 = v;
        }
        return v2;
    }

    /**
     * Each prompt or toast method wraps its text in an event and emits it through the
     * AppRatingHelper held in value.
     */
    @Override
    public void showOkPrompt(final UiText text) {
        ((AppRatingHelper)this.value).emit(new OkPromptEvent(text));
    }

    /**
     * Lookups return null, and trimMemory and clear do nothing. set writes to the BitmapStore held
     * in value.
     */
    @Override
    public CacheValue get(final CacheKey key) {
        return null;
    }

    @Override
    public void trimMemory(final int n) {
    }

    @Override
    public void clear() {
    }

    /**
     * connectBilling also calls this directly when the connection is already up.
     */
    @Override
    public void onBillingConnected() {
        ((AppRatingHelper)this.value).emit(ConnectedEvent.INSTANCE);
    }

    /**
     * Tries plans from the planner in value until one yields a connection or the call is canceled.
     */
    @Override
    public Connection find() {
        try {
            IOException failure = null;
            while (!((ConnectionPlanner) this.value).call.canceled) {
                try {
                    final Plan plan = ((ConnectionPlanner) this.value).nextPlan();
                    // A plan that is not ready connects over TCP, then over TLS only if the TCP
                    // step returned neither a follow-up plan nor an error.
                    if (!plan.isReady()) {
                        ConnectResult result = plan.connectTcp();
                        if (result.nextPlan == null && result.throwable == null) {
                            result = plan.connectTls();
                        }
                        final Plan next = result.nextPlan;
                        final Throwable error = result.throwable;
                        // An IOException thrown here is handled by the catch below. Any other
                        // throwable escapes to the outer handler.
                        if (error != null) {
                            throw error;
                        }
                        // A follow-up plan is pushed to the front of the planner's deferred plans,
                        // and the loop continues.
                        if (next != null) {
                            ((ConnectionPlanner) this.value).deferredPlans.addFirst(next);
                            continue;
                        }
                    }
                    return plan.handleSuccess();
                }
                catch (IOException e) {
                    // The first failure is kept and later ones are attached to it as suppressed,
                    // so the exception thrown when canRetry refuses carries every attempt's error.
                    if (failure == null) {
                        failure = e;
                    } else {
                        ExceptionUtils.addSuppressed(failure, e);
                    }
                    if (!((ConnectionPlanner) this.value).canRetry(null)) {
                        throw failure;
                    }
                }
            }
            // Reached only once the call is canceled.
            Checks.ioFailure("Canceled");
            return null;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores the bitmap with its byte count as the entry's size.
     */
    @Override
    public void set(final CacheKey key, final Bitmap bitmap, final Map map) {
        ((BitmapStore) this.value).put(key, bitmap, map, BitmapMetrics.byteCount(bitmap));
    }

    @Override
    public ConnectionPlanner getPlanner() {
        return (ConnectionPlanner) this.value;
    }

    @Override
    public void logEvent(final String s, final String s2) {
        s2.getClass();
    }

    /**
     * The scope is tied to the host MainActivity, and connectBilling launches its connect task in
     * it.
     */
    @Override
    public TaskScope getScope() {
        return LifecycleScopes.scopeOf((MainActivity) ((AppRatingHelper) this.value).host);
    }

    @Override
    public void showToast(final UiText text) {
        ((AppRatingHelper)this.value).emit(new ToastEvent(text));
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    /**
     * Resets the purchase type to empty and persists it. It then fetches the app-wide
     * BillingConnection, stores it in the helper, and attaches this object as its listener.
     */
    @Override
    public void connectBilling() {
        final AppRatingHelper appRatingHelper = (AppRatingHelper) this.value;
        PurchaseState current = appRatingHelper.currentState();
        current.getClass();
        final PurchaseState updated = PurchaseState.copy(current, "", false, false, null, null, 30);
        ((MutableValue) appRatingHelper.state).setValue(updated);
        final SharedPreferences.Editor edit = ((SharedPreferences) appRatingHelper.prefs).edit();
        // Preferences get the purchase type as read back through currentState after the update.
        edit.putString("purchase_type", appRatingHelper.currentState().purchaseType);
        edit.apply();
        final Context context = (Context) appRatingHelper.context;
        context.getClass();
        final Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        // The connection comes from an entry point on the application context, not on the
        // activity.
        final BillingConnection billing = (BillingConnection) ((ServiceProvider) (ServiceKey) ArrayUtil.entryPoint(applicationContext, ServiceKey.class)).billingProvider.get();
        appRatingHelper.billing = billing;
        if (billing != null) {
            billing.listener = this;
            billing.pendingRequest = null;
            // A non-zero connection state triggers onBillingConnected at once. State 0 launches
            // ConnectTask on the activity scope instead.
            if (billing.connectionState != 0) {
                this.onBillingConnected();
                return;
            }
            CoroutineLaunch.launch(this.getScope(), null, null, new ConnectTask(billing, this, null), 3);
        }
    }

    /**
     * Records the chosen purchase type in state and preferences in the same way as connectBilling.
     * It then detaches any BillingConnection by clearing its listener and pending request.
     */
    @Override
    public void setPurchaseType(final String s) {
        s.getClass();
        final AppRatingHelper appRatingHelper = (AppRatingHelper) this.value;
        PurchaseState current = appRatingHelper.currentState();
        current.getClass();
        final PurchaseState updated = PurchaseState.copy(current, s, false, false, null, null, 30);
        ((MutableValue) appRatingHelper.state).setValue(updated);
        final SharedPreferences.Editor edit = ((SharedPreferences) appRatingHelper.prefs).edit();
        edit.putString("purchase_type", appRatingHelper.currentState().purchaseType);
        edit.apply();
        final BillingConnection billing = (BillingConnection) appRatingHelper.billing;
        if (billing != null) {
            billing.pendingRequest = null;
            billing.listener = null;
        }
    }

    /**
     * Logs the profile-install result code by name and passes the code on to the
     * ProfileInstallReceiver held in value.
     */
    @Override
    public void onResultReceived(final int n, final Object o) {
        String s;
        switch (n) {
            case 1: {
                s = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                s = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                s = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                s = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                s = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                s = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            default: {
                s = "";
                break;
            }
        }
        // Codes 6, 7 and 8 are logged at error level, with o cast to Throwable as the cause. Every
        // other code is logged at debug level, including unlisted codes, which map to an empty
        // message.
        if (n == 6 || n == 7 || n == 8) {
            Log.e("ProfileInstaller", s, (Throwable) o);
        }
        else {
            Log.d("ProfileInstaller", s);
        }
        ((ProfileInstallReceiver)this.value).setResultCode(n);
    }

    /**
     * Publishes new status text by copying the current state. setErrorText below does the same for
     * the error text.
     */
    @Override
    public void setStatusText(final String s) {
        final AppRatingHelper appRatingHelper = (AppRatingHelper) this.value;
        PurchaseState current = appRatingHelper.currentState();
        current.getClass();
        final PurchaseState updated = PurchaseState.copy(current, null, false, false, s, null, 23);
        ((MutableValue) appRatingHelper.state).setValue(updated);
    }

    @Override
    public void showDualPrompt(final UiText first, final UiText second) {
        ((AppRatingHelper)this.value).emit(new DualPromptEvent(first, second));
    }

    @Override
    public void setErrorText(final String s) {
        final AppRatingHelper appRatingHelper = (AppRatingHelper) this.value;
        PurchaseState current = appRatingHelper.currentState();
        current.getClass();
        final PurchaseState updated = PurchaseState.copy(current, null, false, false, null, s, 15);
        ((MutableValue) appRatingHelper.state).setValue(updated);
    }

    /**
     * The activity is the helper's host, cast to MainActivity.
     */
    @Override
    public Activity getActivity() {
        return (MainActivity) ((AppRatingHelper) this.value).host;
    }

    /**
     * Mirrors removeNode: an unattached node is reported first, then the node is added to the
     * depth-ordered set.
     */
    public void addNode(LayoutNode node) {
        if(!node.isAttached()){
            NodeChecks.reportError("DepthSortedSet.add called on an unattached node");
        }
        ((SortedNodeSet) value).add(node);
    }

    /**
     * Only kind 0 delegates to the node set's text; every other kind uses the default
     * class-name-and-hash text.
     */
    @Override
    public String toString(){
        switch (kind){
            default:
                return super.toString();
            case 0:
                return ((SortedNodeSet) value).toString();
        }
    }

    /**
     * value holds an editor whose primary is the cache entry and whose secondary is the DiskCache.
     * finish(true) and the lookup by the entry's key run under the cache's lock, so no other
     * synchronized cache call runs between them. Returns null when there is no snapshot.
     */
    public SnapshotHandle loadEntry() {
        final SharedHolder editor = (SharedHolder)this.value;
        final DiskCache cache = (DiskCache) editor.secondary;
        CacheSnapshot snapshot;
        synchronized (cache) {
            editor.finish(true);
            snapshot = cache.get(((CacheEntry)editor.primary).key);
        }
        if (snapshot != null) {
            return new SnapshotHandle(snapshot);
        }
        return null;
    }

    /**
     * Writes o as JSON using the indent, lenient, HTML-safe and null-serialising settings held in
     * value. An IOException is swallowed, and the text written so far is returned.
     */
    public String serializeToString(final Object o) {
        final StringWriter out = new StringWriter();
        try {
            final JsonConfig config = (JsonConfig)this.value;
            final JsonEmitter emitter = new JsonEmitter(out, config.indent, config.lenient, config.htmlSafe, config.serializeNulls);
            emitter.write(o);
            emitter.finish();
            emitter.out.flush();
        } catch (IOException ex) { }
        return out.toString();
    }

    /**
     * Returns a memory-cached value that can serve this request. It returns null when memory cache
     * reads are disabled, nothing is cached under key, or the cached bitmap does not fit.
     */
    public CacheValue findReusableCache(final SessionRequest request, final CacheKey key, final ViewSize size, final ScaleMode scaleMode) {
        if (request.memoryCachePolicy.readEnabled) {
            final MemoryCacheImpl memoryCache = (MemoryCacheImpl) ((SessionRepository) this.value).memoryCache.getValue();
            CacheValue cached;
            if (memoryCache != null) {
                // The strong cache is checked first, then the weak one.
                cached = memoryCache.strongCache.get(key);
                if (cached == null) {
                    cached = memoryCache.weakCache.get(key);
                }
            } else {
                cached = null;
            }
            if (cached != null) {
                final Bitmap bitmap = cached.bitmap;
                Bitmap.Config config = bitmap.getConfig();
                // A bitmap with no config counts as ARGB_8888.
                if (config == null) {
                    config = Bitmap.Config.ARGB_8888;
                }
                boolean matches = false;
                check: {
                    // A hardware bitmap is only reusable when the request allows hardware bitmaps.
                    if (config != Bitmap.Config.HARDWARE || request.allowHardware) {
                        final Object o = cached.extras.get("coil#is_sampled");
                        Boolean sampledFlag;
                        if (o instanceof Boolean) {
                            sampledFlag = (Boolean)o;
                        }
                        else {
                            sampledFlag = null;
                        }
                        final boolean isSampled = sampledFlag != null ? sampledFlag : false;
                        // For the original size, any unsampled bitmap matches and a sampled one
                        // never does.
                        if (Equality.areEqual(size, ViewSize.ORIGINAL)) {
                            if (!isSampled) {
                                matches = true;
                            }
                        }
                        else {
                            final String s = (String) key.extras.get("coil#transformation_size");
                            // A transformed entry records the size it was made for, and it matches
                            // only that exact size text.
                            if (s != null) {
                                matches = s.equals(size.toString());
                            }
                            else {
                                final int width = bitmap.getWidth();
                                final int height = bitmap.getHeight();
                                final Dimension widthDim = size.width;
                                int dstWidth;
                                // A non-pixel dimension is treated as unbounded, using
                                // Integer.MAX_VALUE.
                                if (widthDim instanceof PixelDimension) {
                                    dstWidth = ((PixelDimension)widthDim).px;
                                }
                                else {
                                    dstWidth = Integer.MAX_VALUE;
                                }
                                final Dimension heightDim = size.height;
                                int dstHeight;
                                if (heightDim instanceof PixelDimension) {
                                    dstHeight = ((PixelDimension)heightDim).px;
                                }
                                else {
                                    dstHeight = Integer.MAX_VALUE;
                                }
                                final double multiplier = CommonUtils.sizeMultiplier(width, height, dstWidth, dstHeight, scaleMode);
                                final boolean inexact = RequestUtils.allowInexactSize(request);
                                // With inexact sizing, a multiplier above 1 is clamped to 1, and
                                // it is enough for either scaled side to land within one pixel of
                                // its target. For a 200x100 bitmap with a target width of 100 and
                                // a multiplier of 0.5, 100 - 200*0.5 = 0, so it matches.
                                if (inexact) {
                                    double clamped;
                                    if (multiplier > 1.0) {
                                        clamped = 1.0;
                                    } else {
                                        clamped = multiplier;
                                    }
                                    if (Math.abs(dstWidth - width * clamped) <= 1.0 || Math.abs(dstHeight - clamped * height) <= 1.0) {
                                        matches = true;
                                        break check;
                                    }
                                }
                                else if ((dstWidth == Integer.MIN_VALUE || dstWidth == Integer.MAX_VALUE || Math.abs(dstWidth - width) <= 1)
                                        && (dstHeight == Integer.MIN_VALUE || dstHeight == Integer.MAX_VALUE
                                        || Math.abs(dstHeight - height) <= 1)) {
                                    // In exact mode, each side must be unbounded or within one
                                    // pixel of the bitmap. A target of 100 wide with an unbounded
                                    // height matches a 101x50 bitmap.
                                    matches = true;
                                    break check;
                                }
                                // Otherwise the entry still matches when no scaling is needed or
                                // inexact sizing is allowed, unless a sampled bitmap would have to
                                // be scaled up.
                                if ((multiplier == 1.0 || inexact) && (!(multiplier > 1.0) || !isSampled)) {
                                    matches = true;
                                }
                            }
                        }
                    }
                }
                if (matches) {
                    return cached;
                }
            }
        }
        return null;
    }

    /**
     * Packs the width into the high 32 bits and the height into the low 32. The mask stops a
     * negative height from sign-extending over the width; for example, 300 by 100 gives 300L << 32
     * | 100.
     */
    public long getMagnifierSize() {
        final Magnifier magnifier = (Magnifier) this.value;
        return (long) magnifier.getWidth() << 32 | ((long)magnifier.getHeight() & 0xFFFFFFFFL);
    }

    /**
     * Builds the memory cache key for obj. The first keyer whose registered class is assignable
     * from obj's class and that returns a non-null key wins; if no keyer does, the result is null.
     */
    public CacheKey mapData(SessionRequest request, Object obj, DecodeOptions options, RequestListener listener) {
        request.getClass();
        final List transformations = request.transformations;
        final List keyers = ((SessionRepository) value).components.keyers;
        int size = keyers.size();
        int i = 0;
        String cacheKey;
        while (true) {
            if (i >= size) {
                cacheKey = null;
                break;
            }
            final Pair pair = (Pair)keyers.get(i);
            final Keyer keyer = (Keyer)pair.first;
            if (((Class)pair.second).isAssignableFrom(obj.getClass())) {
                keyer.getClass();
                cacheKey = keyer.key(obj, options);
                if (cacheKey != null) {
                    break;
                }
            }
            i++;
        }
        if (cacheKey == null) {
            return null;
        }
        final Map entries = request.parameters.entries;
        final Map empty = EmptyMaps.INSTANCE;
        Map map;
        if (entries.isEmpty()) {
            map = empty;
        }
        else {
            map = new LinkedHashMap();
            Iterator iterator = entries.entrySet().iterator();
            if (iterator.hasNext()) {
                ((Map.Entry) iterator.next()).getValue().getClass();
                Unsupported.raise();
                return null;
            }
        }
        // With no transformations and no parameters, the key carries the shared empty map.
        if (transformations.isEmpty() && map.isEmpty()) {
            return new CacheKey(cacheKey, empty);
        }
        final Map map2 = new LinkedHashMap(map);
        if (!transformations.isEmpty()) {
            if (transformations.size() > 0) {
                transformations.get(0).getClass();
                Unsupported.raise();
                return null;
            }
            map2.put("coil#transformation_size", options.size.toString());
        }
        return new CacheKey(cacheKey, map2);
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as it is.
        // Callers write throw sneakyThrow(...) so the compiler sees a statement that ends the
        // path.
        throw (T) thrown;
    }
}
