/*
 * A single ComposableFunction whose invoke runs one of fifteen actions, chosen by kind, with first
 * and second as that action's two inputs cast to the types the case expects. Most cases return
 * no3.a. Kind 11 returns a Duration2 holding a packed position, and a few paths return null. The
 * only state touched outside the two inputs is the static NetworkRequestRegistry data, which case
 * 2 changes under its lock.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.textclassifier.TextClassification;
import android.webkit.MimeTypeMap;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TaggedAction implements ComposableFunction {

    /**
     * Picks the branch in invoke; any value outside 0 to 13 falls to the default branch, which
     * toggles the usage access prompt.
     */
    public final int kind;
    /**
     * Inputs whose types depend on kind; a mismatch surfaces as a ClassCastException only when
     * invoke runs.
     */
    public final Object first;
    public final Object second;

    public TaggedAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object t;
        switch (this.kind) {
            case 0:
                Uri u = (Uri) this.first;
                ComposableCallback composableCallback = (ComposableCallback) this.second;
                // A null Uri is dropped, so the callback only sees non-null values.
                if (u != null) {
                    composableCallback.invoke(u);
                }
                t = no3.a;
                break;
            case 1:
                ((ChoiceHolder) this.first).selection = (Choice) this.second;
                t = no3.a;
                break;
            case 2:
                NetworkRequestListener spec = (NetworkRequestListener) this.first;
                ConnectivityManager connManager = (ConnectivityManager) this.second;
                // Removal and the emptiness check happen under one lock, so the shared callback is
                // unregistered only when no listener remains at that moment.
                synchronized (NetworkRequestRegistry.lock) {
                    Map processes = NetworkRequestRegistry.requests;
                    processes.remove(spec);
                    // When the last listener leaves, the shared callback is unregistered and the
                    // cached network, state and registered flag are cleared, so nothing stale
                    // remains in the registry.
                    if (processes.isEmpty()) {
                        WorkLogger.getInstance().debug(NetworkConstraintTag.TAG, "NetworkRequestConstraintController unregister shared callback");
                        connManager.unregisterNetworkCallback(NetworkRequestRegistry.callback);
                        NetworkRequestRegistry.currentNetwork = null;
                        NetworkRequestRegistry.currentState = null;
                        NetworkRequestRegistry.registered = false;
                    }
                }
                t = no3.a;
                break;
            case 3:
                AccessRoute accessRoute = (AccessRoute) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                // When sg1.h(accessRoute, CacheRoute.INSTANCE) holds, the activity gets the
                // clean-cache text update; any other route becomes a ShowRatingEvent for the
                // consume listener.
                if (sg1.h(accessRoute, CacheRoute.INSTANCE)) {
                    mainActivity.setUpdateListener(new TextResource(R.string.clean_cache));
                } else {
                    mainActivity.setConsumeListener(new ShowRatingEvent(accessRoute));
                }
                t = no3.a;
                break;
            case 4:
                TimeoutHolder holder = (TimeoutHolder) this.first;
                RateLimiter rateLimiterImpl = (RateLimiter) this.second;
                // Nothing happens when sg1.h reports the holder against the limiter's current
                // holder. Otherwise every entry tied to the holder is removed through the
                // iterator, which avoids a ConcurrentModificationException. The notifier's owner
                // is then told of the change, but only if both notifier and owner exist.
                if (!sg1.h(holder, rateLimiterImpl.currentHolder)) {
                    ArrayList arrayList = rateLimiterImpl.entries;
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        if (sg1.h(((RateLimitEntry) it.next()).holder, holder)) {
                            it.remove();
                        }
                    }
                    ChangeNotifier notifier = rateLimiterImpl.notifier;
                    if (notifier != null) {
                        NotifierOwner owner = notifier.owner;
                        if (owner != null) {
                            owner.notifyChanged(notifier, null);
                        }
                    }
                }
                t = no3.a;
                break;
            case 5:
                ActivityController activityController = (ActivityController) this.first;
                boolean booleanValue = ((Boolean) ((ObservableValue) this.second).getValue()).booleanValue();
                // A false flag launches a polling coroutine and keeps it in pollTask, unless the
                // controller is busy. A true flag cancels the task if it is still active and
                // clears pollTask in either case.
                if (!booleanValue) {
                    if (!activityController.currentState().busy) {
                        activityController.pollTask = Coroutines.launch(ViewModelScopes.of(activityController), null, null, new CoroutineStateMachine(activityController, null, 16), 3);
                    }
                } else {
                    CancellableTask task = activityController.pollTask;
                    if (task != null && task.isActive()) {
                        task.cancel(null);
                    }
                    activityController.pollTask = null;
                }
                t = no3.a;
                break;
            case 6:
                ComposableFunction display = (ComposableFunction) this.first;
                MutableIntValue displayManager = (MutableIntValue) this.second;
                // Three-step latch: 0 moves to 1 without calling display, 1 calls display and
                // moves to 2, and 2 or any other value does nothing. Example: starting at 0, the
                // first call sets 1, the second runs display and sets 2, and a third does nothing.
                int step = displayManager.getInt();
                if (step != 0) {
                    if (step == 1) {
                        display.invoke();
                        displayManager.setInt(2);
                    }
                } else {
                    displayManager.setInt(1);
                }
                t = no3.a;
                break;
            case 7:
                StorageViewModel storageViewModel = (StorageViewModel) this.first;
                StorageItemState storageItemState = (StorageItemState) this.second;
                storageViewModel.checkState();
                // The choice value picks the action: 1 launches a coroutine with a new
                // TupleHolder, 2 scans with false, 3 scans with true, and any other value only
                // runs checkState.
                int intValue = ((Number) storageItemState.choice.value).intValue();
                if (intValue == 1) {
                    TupleHolder tupleHolder = new TupleHolder();
                    Coroutines.launch(ViewModelScopes.of(storageViewModel), null, null, new CoroutineContinuation(storageViewModel, tupleHolder, null, 19), 3);
                } else if (intValue == 2) {
                    storageViewModel.scan(false);
                } else if (intValue == 3) {
                    storageViewModel.scan(true);
                }
                t = no3.a;
                break;
            case 8:
                StorageViewModel storageViewModel2 = (StorageViewModel) this.first;
                // A true flag cancels the job found under ContextKeys.TASK in the view model
                // scope's context, if there is one. A false flag starts a scan of the target path,
                // but only when no scan is running and a path is set.
                if (((Boolean) ((ObservableValue) this.second).getValue()).booleanValue()) {
                    storageViewModel2.checkState();
                    th1 job = (th1) ViewModelScopes.of(storageViewModel2).context.get(ContextKeys.TASK);
                    if (job != null) {
                        TaskUtils.cancel(job);
                    }
                } else {
                    storageViewModel2.checkState();
                    if (!storageViewModel2.scanState().scanning) {
                        Path path = storageViewModel2.scanState().target.path;
                        if (path != null) {
                            Coroutines.launch(ViewModelScopes.of(storageViewModel2), null, null, new StorageScanBlock(storageViewModel2, path, null, 1), 3);
                        }
                    }
                }
                t = no3.a;
                break;
            case 9:
                Context context = (Context) this.first;
                TextClassification textClassification = (TextClassification) this.second;
                String text = textClassification.getText();
                // The request code is the text's hash, or 0 when the text is null, so different
                // texts usually get distinct pending intents.
                PendingIntent activity = PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, textClassification.getIntent(), 201326592);
                // From API level 34 the intent is sent with options that allow a background
                // activity start, and a cancelled intent is only logged. Older versions send
                // directly and rethrow the cancellation unchecked.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        PendingIntentSender.send(activity, PendingIntentSender.withBackgroundStart(ActivityOptions.makeBasic()).toBundle());
                    } catch (PendingIntent.CanceledException e) {
                        Log.e("TextClassification", "error sending pendingIntent: " + activity + " error: " + e);
                    }
                } else {
                    try {
                        activity.send();
                    } catch (PendingIntent.CanceledException e) {
                        throw sneakyThrow(e);
                    }
                }
                t = no3.a;
                break;
            case 10:
                mb0 viewModel = (mb0) this.first;
                ComposableCallback composableCallback2 = (ComposableCallback) this.second;
                Coroutines.launch(viewModel, null, LaunchMode.UNDISPATCHED, new CoroutineStateMachine(composableCallback2, null, 20), 1);
                t = no3.a;
                break;
            case 11:
                TextClipboardHost textClipboardHost = (TextClipboardHost) this.first;
                // The upper 32 bits of this packed size, read as an int, give the horizontal limit
                // checked further down.
                long containerSize = ((PackedSize) ((MutableValue) this.second).getValue()).value;
                Duration2 duration2 = textClipboardHost.currentPosition();
                // both coordinates NaN: no position
                long packedResult = 9205357640488583168L;
                if (duration2 != null) {
                    long origin = duration2.value;
                    qf currentText = textClipboardHost.currentText();
                    if (currentText != null && currentText.g.length() != 0) {
                        HandleKind handleKind = (HandleKind) textClipboardHost.handleState.getValue();
                        // The handle kind goes through the switch table to 1, 2 or 3. A null kind
                        // gives -1, which skips the computation and keeps the no-position result.
                        int i3 = handleKind == null ? -1 : rg3.$SwitchMap$unnamed$i71[handleKind.ordinal()];
                        if (i3 != -1) {
                            long offsetBits;
                            // Values 1 and 2 take the selection's upper 32 bits as the text
                            // offset, and 3 takes the lower 32 bits. Example: selection
                            // 0x0000000500000009 gives offset 5 for 1 or 2 and offset 9 for 3. Any
                            // other value calls c.d() and ends the case with null.
                            if (i3 == 1 || i3 == 2) {
                                long selection = textClipboardHost.currentValue().selection;
                                int rangeMarker = SelectionRange.defaultValue;
                                offsetBits = selection >> 32;
                            } else if (i3 == 3) {
                                long selection = textClipboardHost.currentValue().selection;
                                int rangeMarker = SelectionRange.defaultValue;
                                offsetBits = selection & 0xffffffffL;
                            } else {
                                c.d();
                                t = null;
                                break;
                            }
                            int offset = (int) offsetBits;
                            LayoutHolder layoutHolder = textClipboardHost.layoutHolder;
                            if (layoutHolder != null) {
                                LayoutResult layoutResult = layoutHolder.layoutResult();
                                if (layoutResult != null) {
                                    LayoutHolder layoutHolder2 = textClipboardHost.layoutHolder;
                                    if (layoutHolder2 != null) {
                                        qf annotatedString = layoutHolder2.layoutInput.text;
                                        if (annotatedString != null) {
                                            // The mapped offset is clamped to the text length so
                                            // lineForOffset gets an index in range; with text
                                            // length 4, a mapped offset of 7 becomes 4.
                                            int clampedOffset = Coroutines.clampInt(textClipboardHost.offsetMapper.map(offset), 0, annotatedString.g.length());
                                            // The x coordinate is the upper 32 bits of
                                            // positionOf's packed result, read as float bits.
                                            float handleX = Float.intBitsToFloat((int) (layoutResult.positionOf(origin) >> 32));
                                            ParagraphLayout paragraphLayout = layoutResult.paragraphs;
                                            LineMetrics lineMetrics = paragraphLayout.lines;
                                            int line = lineMetrics.lineForOffset(clampedOffset);
                                            float lineLeft = paragraphLayout.lineLeft(line);
                                            float lineRight = paragraphLayout.lineRight(line);
                                            // x is held between the line's two edges, ordered with
                                            // min and max so the clamp works whichever edge is
                                            // larger.
                                            float clampedX = Coroutines.clampFloat(handleX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight));
                                            // A result is set only when the container size is zero
                                            // or the clamp moved x by at most half the
                                            // upper-32-bit value. Example: with 200 there, a move
                                            // of 120 exceeds 100 and keeps the no-position result.
                                            // Otherwise y is the line's vertical middle, packed
                                            // with x in the high bits and y in the low bits.
                                            if (PackedSize.isSame(containerSize, 0L) || !(Math.abs(handleX - clampedX) > ((int) (containerSize >> 32)) / 2)) {
                                                float lineTop = lineMetrics.lineTop(line);
                                                float middleY = (lineMetrics.lineBottom(line) - lineTop) / 2.0f + lineTop;
                                                packedResult = ((long) Float.floatToRawIntBits(clampedX) << 32) | (Float.floatToRawIntBits(middleY) & 0xffffffffL);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                t = new Duration2(packedResult);
                break;
            case 12:
                RefreshItemsHost refreshItemsHost = (RefreshItemsHost) this.first;
                ObservableValue settingsValue = (ObservableValue) this.second;
                refreshItemsHost.checkState();
                // allSelected is read before the busy check; when busy, the case changes nothing
                // and returns no3.a.
                boolean allSelected = ((RefreshSettings) settingsValue.getValue()).allSelected;
                if (!refreshItemsHost.currentState().busy) {
                    Iterator it2 = refreshItemsHost.currentState().items.iterator();
                    // Finds the first item of type 6 whose path is already selected; t ends as
                    // null if there is none.
                    while (true) {
                        if (!it2.hasNext()) {
                            t = null;
                            break;
                        }
                        t = it2.next();
                        FileEntry candidate = (FileEntry) t;
                        if (candidate.type == 6 && refreshItemsHost.currentState().selectedPaths.contains(candidate.path)) {
                            break;
                        }
                    }
                    FileEntry match = (FileEntry) t;
                    Path path2 = match != null ? match.path : null;
                    Set set;
                    // Without allSelected, the selection becomes the paths of every item not of
                    // type 6; with it, the selection starts from DefaultStyle.EMPTY. The type-6
                    // match found above, if any, is then added to the set.
                    if (!allSelected) {
                        Iterable items = refreshItemsHost.currentState().items;
                        ArrayList list = new ArrayList();
                        for (Object item : items) {
                            if (((FileEntry) item).type != 6) {
                                list.add(item);
                            }
                        }
                        // The capacity comes from ArrayUtil.sizeOrDefault on the filtered list,
                        // with 10 as the fallback.
                        ArrayList paths = new ArrayList(ArrayUtil.sizeOrDefault(list, 10));
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            paths.add(((FileEntry) list.get(index)).path);
                        }
                        set = ListUtil.toSet(paths);
                    } else {
                        set = DefaultStyle.EMPTY;
                    }
                    StateHolder stateHolder = refreshItemsHost.uiState;
                    ItemListState current = (ItemListState) stateHolder.getValue();
                    // Replaces the ui state with a copy of the current list state that carries the
                    // new selected set.
                    stateHolder.update(null, ItemListState.copy(current, false, null, false, 0, 0, null, null, 0, false, path2 != null ? SetUtil.plus(set, path2) : set, 511));
                    t = no3.a;
                    break;
                } else {
                    t = no3.a;
                    break;
                }
            case 13:
                RefreshItemsHost refreshItemsHost2 = (RefreshItemsHost) this.first;
                FileEntry entry = (FileEntry) this.second;
                refreshItemsHost2.checkState();
                Path path3 = entry.path;
                if (!refreshItemsHost2.currentState().busy) {
                    if (entry.readable) {
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        if (singleton != null) {
                            String extension = PathUtils.extensionOf(path3);
                            String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(extension);
                            if (mimeTypeFromExtension == null) {
                                mimeTypeFromExtension = "*/*";
                            }
                            refreshItemsHost2.events.send(new OpenFileEvent(path3, mimeTypeFromExtension));
                        }
                    } else {
                        refreshItemsHost2.events.send(new OkPromptEvent(new TextResource(R.string.nor_rd_perm)));
                    }
                }
                t = no3.a;
                break;
            default:
                Context context2 = (Context) this.first;
                MutableValue promptValue = (MutableValue) this.second;
                // Flips the prompt flag first, then stores the new value under
                // usage_access_prompt. apply writes the preference asynchronously, so the
                // in-memory flag is the value seen right away.
                promptValue.setValue(Boolean.valueOf(!((Boolean) promptValue.getValue()).booleanValue()));
                SharedPreferences.Editor editPrefs = PrefsUtil.getPreferences(context2).edit();
                editPrefs.putBoolean("usage_access_prompt", ((Boolean) promptValue.getValue()).booleanValue());
                editPrefs.apply();
                t = no3.a;
                break;
        }
        return t;
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
