/*
 * Runs one file-browser action on a storage view model, chosen by type. The actions are: open the
 * single selected file, mark the selection for copy, mark it for move, paste the marked paths into
 * the current folder, or open a dialog. Each one first calls prerequisite and then closes menus.
 * Copy and move fill the view model's shared pendingPaths list and set moveMode, and paste reads
 * both later. A paste therefore does work only after one of them has left paths pending. Problems
 * are reported as message events, not exceptions.
 */
package unnamed;

import android.webkit.MimeTypeMap;

import com.mellaren.partition.R;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class FileActionSupplier implements x31 {
    public final int type;
    public final x31 prerequisite;
    public final StorageViewModel viewModel;

    public FileActionSupplier(int type, x31 prerequisite, StorageViewModel viewModel) {
        this.type = type;
        this.prerequisite = prerequisite;
        this.viewModel = viewModel;
    }

    @Override
    public final Object a() {
        no3 unit = no3.a;
        StorageViewModel viewModel = this.viewModel;
        x31 prerequisite = this.prerequisite;
        switch (this.type) {
            case 0: {
                prerequisite.a();
                viewModel.closeMenus();
                // When G0 gives null for the selected set, nothing is opened and the state is left
                // unchanged.
                Path selected = (Path) m00.G0((Set) viewModel.currentState().selectedPaths);
                if (selected != null) {
                    Iterator iterator = viewModel.currentState().entries.iterator();
                    FileEntry match = null;
                    while (iterator.hasNext()) {
                        FileEntry entry = (FileEntry) iterator.next();
                        // Only an entry whose path matches and whose type is 1 qualifies, and the
                        // first one wins. If none qualifies, the method returns before sending any
                        // event or touching the state.
                        if (sg1.h(entry.path, selected) && entry.type == 1) {
                            match = entry;
                            break;
                        }
                    }
                    if (match == null) {
                        return unit;
                    }
                    if (match.readable) {
                        MimeTypeMap singleton = MimeTypeMap.getSingleton();
                        if (singleton != null) {
                            String mimeTypeFromExtension = singleton.getMimeTypeFromExtension(xc2.I(match.path));
                            String mimeType = mimeTypeFromExtension == null ? "*/*" : mimeTypeFromExtension;
                            viewModel.events.k(new OpenFileEvent(selected, mimeType));
                        }
                    } else {
                        viewModel.events.k(new ShowMessageEvent(new ResourceText(R.string.nor_rd_perm)));
                    }
                    u73 stateFlow = viewModel.stateFlow;
                    StorageUiState value = (StorageUiState) stateFlow.getValue();
                    // This reset runs for both readable and unreadable files. It is skipped only
                    // when no matching entry was found. The final mask argument selects what the
                    // copy keeps, and copy and move use the same value.
                    stateFlow.i(null, StorageUiState.copy(value, false, false, null, null, 0, 0, false, null, null, er0.f, 2047));
                    return unit;
                }
                return unit;
            }
            case 1: {
                prerequisite.a();
                viewModel.closeMenus();
                // moveMode false marks the pending list as a copy, and paste turns this flag into
                // its action code.
                viewModel.moveMode = false;
                ArrayList pending = viewModel.pendingPaths;
                // Clearing first means each copy or move replaces the earlier pending set rather
                // than adding to it.
                pending.clear();
                Iterable entries = viewModel.currentState().entries;
                ArrayList selectedEntries = new ArrayList();
                for (Object entry : entries) {
                    // Entries are filtered in list order, so pending paths follow the entry order,
                    // not the selection order. A selected path with no matching entry is dropped.
                    if (viewModel.currentState().selectedPaths.contains(((FileEntry) entry).path)) {
                        selectedEntries.add(entry);
                    }
                }
                boolean allowed = true;
                int size = selectedEntries.size();
                for (int i = 0; i < size; i++) {
                    FileEntry entry = (FileEntry) selectedEntries.get(i);
                    if (entry.readable) {
                        pending.add(entry.path);
                    } else {
                        allowed = false;
                    }
                }
                u73 stateFlow = viewModel.stateFlow;
                StorageUiState value = (StorageUiState) stateFlow.getValue();
                stateFlow.i(null, StorageUiState.copy(value, false, false, null, null, 0, 0, false, null, null, er0.f, 2047));
                // One unreadable entry cancels the whole copy. For example, with three selected
                // entries and the second unreadable, the first and third are added and then all
                // are cleared, leaving nothing pending and showing one message.
                if (!allowed) {
                    pending.clear();
                    viewModel.events.k(new ShowMessageEvent(new ResourceText(R.string.nor_rd_perm)));
                }
                return unit;
            }
            case 2: {
                prerequisite.a();
                viewModel.closeMenus();
                viewModel.moveMode = true;
                ArrayList pending = viewModel.pendingPaths;
                pending.clear();
                Iterable entries = viewModel.currentState().entries;
                ArrayList selectedEntries = new ArrayList();
                for (Object entry : entries) {
                    if (viewModel.currentState().selectedPaths.contains(((FileEntry) entry).path)) {
                        selectedEntries.add(entry);
                    }
                }
                boolean allowed = true;
                int size = selectedEntries.size();
                for (int i = 0; i < size; i++) {
                    FileEntry entry = (FileEntry) selectedEntries.get(i);
                    // Move needs write access, where copy needs read access; otherwise the steps
                    // are the same.
                    if (entry.writable) {
                        pending.add(entry.path);
                    } else {
                        allowed = false;
                    }
                }
                u73 stateFlow = viewModel.stateFlow;
                StorageUiState value = (StorageUiState) stateFlow.getValue();
                stateFlow.i(null, StorageUiState.copy(value, false, false, null, null, 0, 0, false, null, null, er0.f, 2047));
                // As with copy, a single entry that cannot be written empties the whole pending
                // list.
                if (!allowed) {
                    pending.clear();
                    viewModel.events.k(new ShowMessageEvent(new ResourceText(R.string.no_wr_perm)));
                }
                return unit;
            }
            case 3: {
                prerequisite.a();
                viewModel.closeMenus();
                u73 stateFlow = viewModel.stateFlow;
                ArrayList pending = viewModel.pendingPaths;
                // With nothing pending, or a location without a path, paste does nothing and the
                // pending list stays as it was.
                if (!pending.isEmpty()) {
                    Path destination = viewModel.currentState().location.path;
                    if (destination != null) {
                        int size = pending.size();
                        for (int i = 0; i < size; i++) {
                            // Both sides are made absolute and normalized, so relative forms and
                            // "." segments compare alike. Path.startsWith compares whole name
                            // elements, so /x/ab does not start with /x/a, but /data/photos/a does
                            // start with /data/photos.
                            Path source = ((Path) pending.get(i)).toAbsolutePath().normalize();
                            // a folder cannot be pasted into itself or one of its subfolders
                            if (destination.toAbsolutePath().normalize().startsWith(source)) {
                                StorageUiState value = (StorageUiState) stateFlow.getValue();
                                stateFlow.i(null, StorageUiState.copy(value, false, false, null, null, 0, 0, false, null, null, er0.f, 1791));
                                pending.clear();
                                // One bad path stops the whole paste: no transfer starts, the
                                // pending list is cleared and one message is shown.
                                viewModel.events.k(new ShowMessageEvent(new ResourceText(R.string.copy_errors)));
                                return unit;
                            }
                        }
                        StorageUiState value = (StorageUiState) stateFlow.getValue();
                        stateFlow.i(null,
                                StorageUiState.copy(value, false, false, null, null, 0, 0, false, null,
                                new ItemAction(2, viewModel.moveMode ? 3 : 2), null, 3839));
                        // Hands the transfer state machine to bw3.E with a scope taken from the
                        // view model, then returns. The pending list is not cleared on this path.
                        bw3.E(gs3.a(viewModel), null, null, new CoroutineStateMachine(viewModel, null, 17), 3);
                        return unit;
                    }
                }
                return unit;
            }
            // Every other type value, negatives included, opens an ItemAction(4) dialog.
            default:
                prerequisite.a();
                viewModel.closeMenus();
                viewModel.openDialog(new ItemAction(4, ""));
                return unit;
        }
    }
}
