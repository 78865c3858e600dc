/*
 * Packs several callbacks into a ComposableFunction. kind selects the branch of execute: values 0
 * to 13 have their own branches, and any other value falls to the WorkManager progress update.
 * first, second and third carry that branch's arguments and are cast back to the types it expects,
 * so each kind must be paired with objects of the matching types or a ClassCastException follows.
 * Branches cover screen-state updates, uninstall and document intents, an atomic counter
 * decrement, bring-into-view placement, resuming queued requests, page merging and storage
 * selection. Most branches return Unit.INSTANCE, while cases 4, 5, 9 and 10 return computed
 * values.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.work.impl.WorkDatabase;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public final class WorkerTask implements ComposableFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 7, the branch that temporarily swaps the composer's scope state.
     */
    public WorkerTask(Composer composer, Holder holder,
            Frame frame, CompositionMarker marker) {
        kind = 7;
        this.first = composer;
        this.second = holder;
        this.third = frame;
    }

    public WorkerTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override public final Object execute() {
        switch (kind) {
        case 0: {
            ScreenState state = (ScreenState) first;
            MainActivity activity = (MainActivity) second;
            RouteData data = (RouteData) third;
            // Acts only while the screen state is not ready; once it is ready, no listener is set.
            if (!state.ready) activity.setConsumeListener(new ShowRatingEvent(
                    new AccessRouteCompanion(state.path, data.route)));
            return Unit.INSTANCE;
        }
        case 1: {
            ScreenState state = (ScreenState) first;
            RouteViewModel model = (RouteViewModel) second;
            RouteData data = (RouteData) third;
            // Clears the model first, then publishes a copy of the current state that carries the
            // new ItemAction built from the route.
            if (!state.ready) {
                model.clear();
                ItemAction action = new ItemAction(1, data.route);
                StateStore uiState = model.uiState;
                ScreenState value = (ScreenState) uiState.getValue();
                uiState.updateState(null, ScreenState.copy(value,
                        false, 0, null, action,
                        0L, 0, 247));
            }
            return Unit.INSTANCE;
        }
        case 2: {
            String process = (String) first;
            IntentLauncher launcher = (IntentLauncher) second;
            Context context = (Context) third;
            Intent intent = new Intent("android.intent.action.UNINSTALL_PACKAGE");
            intent.setData(Uri.parse("package:" + process));
            // EXTRA_RETURN_RESULT asks the system uninstaller to report its outcome back to the
            // launcher.
            intent.putExtra(Intent.EXTRA_RETURN_RESULT, true);
            try {
                launcher.launch(intent);
            } catch (ActivityNotFoundException e) {
                // A device with no activity for the uninstall action throws
                // ActivityNotFoundException, which becomes a short toast instead of a crash.
                Toast.makeText(context, R.string.app_set_fai, Toast.LENGTH_SHORT).show();
            }
            return Unit.INSTANCE;
        }
        case 3: {
            Releasable releasable = (Releasable) first;
            CounterOwner owner = (CounterOwner) second;
            Request request = (Request) third;
            // Release happens before the counter is touched, and it runs even when the mode no
            // longer matches.
            releasable.release();
            AtomicInteger counter = (Counter) owner.counter;
            int mode = request.mode;
            int current;
            // Bits 27-30 hold the mode; the count is decremented only while that mode matches
            do {
                // Example with mode 2: a counter of (2 << 27) + 5 = 268435461 gives (268435461 >>>
                // 27) & 0xf = 2, so 268435460 is written; with mode 3, the same value is written
                // back unchanged. compareAndSet fails and the loop rereads if another thread
                // changed the counter in between, so no update is lost.
                current = counter.get();
            } while (!counter.compareAndSet(current, (current >>> 27 & 0xf) == mode ? current - 1 : current));
            return Unit.INSTANCE;
        }
        case 4: {
            FocusNode node = (FocusNode) first;
            Coordinates coordinates = (Coordinates) second;
            Rect rect = (Rect) third;
            Object placed = null;
            // A null result from requestOn leaves placed null, and the branch returns null without
            // computing an offset.
            Placement imm = FocusNode.requestOn(node, coordinates, rect);
            if (imm != null) {
                Node backing = node.coordinates;
                // The packed size of -1 only triggers a warning, and the offset is still computed.
                if (PackedSize.areEqual(backing.size, -1L))
                    Diagnostics.warn("Expected BringIntoViewRequester to not be used before parents are placed.");
                // The calculated packed value is used as the offset for imm after the sign flip
                // below.
                long shifted = backing.calculate(imm, backing.position(),
                        0L);
                // Flips the sign bit of both packed 32-bit halves
                placed = imm.offset(shifted ^ 0x8000000080000000L);
            }
            return placed;
        }
        case 5: {
            ListHolder holder = (ListHolder) first;
            Snapshot snapshot = (Snapshot) second;
            Params params = (Params) third;
            Bundler bundler = holder.bundler;
            List items = snapshot.items();
            // Returns the bundler's filtered items for the host data rather than Unit.
            return bundler.filter(params.host.data, items);
        }
        case 6: {
            Node delegate = (Node) first;
            Result result = (Result) second;
            Bounds bounds = (Bounds) third;
            // Processes the request stack from the top, resuming requests until one has bounds
            // that are present but not visible.
            NodeStack stack = delegate.requests;
            while (true) {
                MutableVector vector = stack.vector;
                int size = vector.size;
                if (size == 0) break;
                if (size == 0) {
                    RuntimeChecks.fail("MutableVector is empty.");
                    return null;
                }
                // Peeks at the last entry without removing it, so a request that is not yet
                // visible stays queued.
                Entry entry = (Entry) vector.content[size - 1];
                // A null placement counts as done, just like a visible one, so such entries are
                // popped and resumed too.
                Placement placement = (Placement) entry.source.execute();
                boolean imm = placement == null;
                if (!imm) {
                    imm = Node.isVisible(delegate, placement, 0L, 0L, 3);
                }
                // Stops at the first entry whose bounds exist but are not visible; everything
                // below it stays pending.
                if (!imm) break;
                MutableVector pending = stack.vector;
                ((Entry) pending.removeAt(pending.size - 1)).continuation.resume(Unit.INSTANCE);
            }
            // The flag is cleared only once the focused bounds are non-null and visible; otherwise
            // it stays set for a later pass.
            if (delegate.recheckFocused) {
                Placement placement = (Placement) delegate.focusedBounds.execute();
                if (placement != null && Node.isVisible(delegate, placement, 0L,
                        0L, 3)) delegate.recheckFocused = false;
            }
            // The offset is always computed and stored in result, even when requests remain
            // pending.
            result.value = Node.computeOffset(delegate, bounds, 0L);
            return Unit.INSTANCE;
        }
        case 7: {
            Composer composer = (Composer) first;
            Holder holder = (Holder) second;
            Frame frame = (Frame) third;
            Local local = composer.scopeState;
            Holder replaced = local.holder;
            // Each saved field is restored in its own finally block, innermost first. When the
            // exception leaves, the holder, frame, scope ids, forget slot and skipping flag all
            // have their earlier values again.
            try {
                local.holder = holder;
                Frame oldFrame = composer.frame;
                int[] oldScopes = composer.scopeIds;
                Slot oldForget = composer.forgetSlot;
                // Both fields are cleared for the inner work and restored from the saved copies
                // afterwards.
                composer.scopeIds = null;
                composer.forgetSlot = null;
                try {
                    composer.frame = frame;
                    boolean oldSkip = local.skipping;
                    try {
                        // Because the try always throws, this case never completes normally and
                        // does not fall through into case 8.
                        local.skipping = false;
                        // Always ends with a NullPointerException
                        throw null;
                    } finally {
                        local.skipping = oldSkip;
                    }
                } finally {
                    composer.frame = oldFrame;
                    composer.scopeIds = oldScopes;
                    composer.forgetSlot = oldForget;
                }
            } finally {
                local.holder = replaced;
            }
        }
        case 8: {
            DeleteOptions options = (DeleteOptions) first;
            ConnectivityManager connectivityManager = (ConnectivityManager) second;
            NetworkCallback current = (NetworkCallback) third;
            // The callback is unregistered only when the options are enabled; otherwise this
            // branch does nothing.
            if (options.enabled) {
                WorkLogger.getInstance().debug(NetworkConstraintTag.TAG,
                        "NetworkRequestConstraintController unregister callback");
                connectivityManager.unregisterNetworkCallback(current);
            }
            return Unit.INSTANCE;
        }
        case 9: {
            LazyValue fn = (LazyValue) first;
            Owner owner = (Owner) second;
            Scope scope = (Scope) third;
            // getValue evaluates the lazy item here, and the item is paired with the source from
            // the owner's configured provider.
            Item item = (Item) fn.getValue();
            Combined combined = new Combined(
                    (ItemSource) ((Provider) owner.config.provider).getValue(), item);
            return new ItemResult(owner, item, scope, combined);
        }
        case 10: {
            Key key = (Key) first;
            PageSource source = (PageSource) second;
            ListProvider provider = (ListProvider) third;
            // With a key, the source is moved to the key's index relative to its offset; a null
            // key leaves the position as it is.
            if (key != null) source.seek(source.indexOf(key) - source.offset);
            List prev = PageCollector.collect(source, null, source.offset, null);
            PageItem firstSlot = (PageItem) ListUtil.firstOrNull(prev);
            // The first collected item's value becomes the base for the next fetch, or null when
            // nothing was collected.
            Integer base = (firstSlot != null) ? firstSlot.value : null;
            List added = provider.getItems(base);
            // When a base exists, the first added item is rebuilt with the same index, a null
            // middle field and the base as its value. For example, a base of 40 and a first added
            // index of 3 give PageItem(3, null, 40).
            if (base != null && !added.isEmpty()) {
                PageItem insert = (PageItem) ListUtil.first(added);
                List rest = ListUtil.dropFirst(added);
                int index = insert.index;
                insert = new PageItem(index, null, base);
                added = ListUtil.plus(ArrayUtil.of(insert), rest);
            }
            List merged = ListUtil.plus(prev, added);
            // The merged list keeps the earlier items first, and the page is flagged with the
            // provider's emptiness.
            return new Page(merged, provider.isEmpty());
        }
        case 11: {
            ComposableFunction dialog = (ComposableFunction) first;
            StorageViewModel model = (StorageViewModel) second;
            State state = (State) third;
            dialog.execute();
            model.clearSelection();
            Set all;
            // While loading, the selection set is empty; otherwise it holds the paths of every
            // item whose type is 0 or 1. For example, items with types 0, 2 and 1 contribute the
            // first and third paths.
            if (!((StorageUiState) state.getValue()).loading) {
                Iterable items = model.snapshot().items;
                ArrayList matching = new ArrayList<>();
                for (Object candidate : items) {
                    int type = ((StorageSnapshotItem) candidate).type;
                    if (type != 0 && type != 1) {
                        continue;
                    }
                    matching.add(candidate);
                }
                ArrayList paths = new ArrayList<>(ArrayUtil.sizeOrDefault(matching, 10));
                int size = matching.size();
                for (int index = 0; index < size; index++) {
                    paths.add(((StorageSnapshotItem) matching.get(index)).path);
                }
                // Turning the list into a set drops duplicate paths.
                all = ListUtil.toSet(paths);
            } else {
                all = DefaultStyle.EMPTY_SET;
            }
            StateStore uiState = model.uiState;
            StorageItemState value = (StorageItemState) uiState.getValue();
            // The new state copies the current value with the collected set in place of the old
            // one, and the trailing 2047 is passed through to copy.
            uiState.updateState(null,
                    StorageItemState.copy(value, false,
                    false, null, null, 0, 0,
                    false, null, null, all, 2047));
            return Unit.INSTANCE;
        }
        case 12: {
            ComposableFunction dialog = (ComposableFunction) first;
            StorageViewModel model = (StorageViewModel) second;
            State state = (StateFlow) third;
            dialog.execute();
            // The rename event is posted only when singleOrNull yields a path; otherwise the
            // dialog just closes.
            Path path = (Path) ListUtil.singleOrNull(
                    ((StorageItemState) state.getValue()).selected);
            if (path != null) {
                String name = PathUtil.displayName(path);
                model.clearSelection();
                model.post(new ItemAction(3, name));
            }
            return Unit.INSTANCE;
        }
        case 13: {
            StorageViewModel model = (StorageViewModel) first;
            Context context = (Context) second;
            IntentLauncher launcher = (IntentLauncher) third;
            model.clearSelection();
            // The selection is read after clearSelection, from a fresh snapshot call.
            Path selected = (Path) ListUtil.singleOrNull(model.snapshot().selected);
            String name = null;
            if (selected != null) {
                Iterator iterator = model.snapshot().items.iterator();
                StorageSnapshotItem target;
                while (true) {
                    if (!iterator.hasNext()) {
                        target = null;
                        break;
                    }
                    Object candidate = iterator.next();
                    // Stops at the first item with the selected path whose type is not 0; items of
                    // type 0 are skipped even on a path match.
                    target = (StorageSnapshotItem) candidate;
                    if (Equality.samePath(target.path, selected)
                            && target.type != 0) break;
                }
                // A missing match and an empty selection show the same single-file prompt, and an
                // unreadable match shows the permission prompt instead.
                if (target == null) {
                    model.events.post(new OkPromptEvent(
                            new ResourceText(R.string.choose_single_file)));
                } else {
                    if (!target.readable) {
                        model.events.post(new OkPromptEvent(
                                new ResourceText(R.string.nor_rd_perm)));
                    } else name = target.name;
                }
            } else {
                model.events.post(new OkPromptEvent(
                        new ResourceText(R.string.choose_single_file)));
            }
            // The document picker opens only when a readable matching item supplied a name.
            if (name != null) {
                Intent intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                intent.putExtra("android.provider.extra.PROMPT", context.getString(R.string.send_file));
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*" + "/*");
                intent.putExtra(Intent.EXTRA_TITLE, name);
                try {
                    launcher.launch(intent);
                } catch (Exception e) {
                    Toast.makeText(context, R.string.error, Toast.LENGTH_SHORT).show();
                }
            }
            return Unit.INSTANCE;
        }
        default: {
            WorkProgressUpdater update = (WorkProgressUpdater) first;
            UUID uuid = (UUID) second;
            Data data = (Data) third;
            String uuidString = uuid.toString();
            WorkLogger.getInstance().debug(WorkProgressUpdater.TAG,
                    "Updating progress for " + uuid + " (" + data + ")");
            WorkDatabase db = update.database;
            // b runs before the try, and l runs afterwards on both paths: after the body on
            // success, or in the finally block when an error is rethrown.
            db.b();
            try {
                WorkSpecRecord spec = db.v().getWorkSpec(uuidString);
                // A missing work spec raises an exception, which is logged and rethrown by the
                // catch below.
                if (spec == null) {
                    throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                }
                // Only work in the RUNNING state gets its progress stored; any other state is
                // logged as a warning and ignored.
                if (spec.state == WorkState.RUNNING) {
                    Progress progress = new Progress(uuid.toString(), data);
                    ProgressDao pdao = db.u();
                    // The progress row is written through TransactionHelper using the progress
                    // DAO's own database handle.
                    TransactionHelper.runInTransaction(pdao.db, false, true, new ReviewAction(23,
                            pdao, progress));
                } else {
                    WorkLogger.getInstance().warning(WorkProgressUpdater.TAG, "Ignoring setProgressAsync(...). WorkSpec (" + uuidString + ") is not in a RUNNING state.");
                }
                // o runs only when the body finishes without throwing.
                db.o();
            } catch (Throwable th) {
                try {
                    WorkLogger.getInstance().error(WorkProgressUpdater.TAG,
                            "Error updating Worker progress", th);
                    // The original throwable is rethrown unchanged after logging, and the finally
                    // block still calls l.
                    throw th;
                } finally {
                    db.l();
                }
            }
            db.l();
            return null;
        }
        }
    }
}
