/*
 * Runs one of several actions on a shared StorageViewModel, chosen by kind, a switch index fixed
 * at construction. Each case first calls ensureIdle and then changes the model's state, builds a
 * SelectionState snapshot or cancels work. Cases 0 and 5 set loading, 1 and 2 set the mode, and 4
 * flips flag through a state copy. Case 6 rebuilds the selected path list and may launch a
 * coroutine, 7 and 8 cancel, and 9 through the default clear the dialog, with 11 first cancelling
 * the scope's job. Every case but 3 returns Unit.INSTANCE.
 */
package unnamed;

import com.mellaren.partition.R;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.ArrayList;

public final class ActionLambda implements ComposableFunction {
    /**
     * Case selector; any value other than 0 to 11 falls to the default branch, which clears the
     * dialog like cases 9 and 10.
     */
    public final int kind;
    public final StorageViewModel viewModel;

    public ActionLambda(StorageViewModel t, int i) {

        kind = i;
        viewModel = t;

    }

    @Override
    public final Object invoke() {
        switch (kind) {
        case 0:
            viewModel.ensureIdle();

            viewModel.setLoading(false);

            return Unit.INSTANCE;
        case 1:
            viewModel.ensureIdle();

            viewModel.setMode(0);

            return Unit.INSTANCE;
        case 2:
            viewModel.ensureIdle();

            viewModel.setMode(1);

            return Unit.INSTANCE;
        case 3:
            viewModel.ensureIdle();

            Path root = viewModel.state().root.path;

            // With no root path rootWritable is false, so the four SelectionState arguments built
            // from it are false too.
            boolean rootWritable = root != null && Files.isWritable(root);
            int selectedCount = viewModel.state().items.size();

            // Example: with 3 of 3 visible items selected and a writable root, the all-selected
            // argument is true and both single-item arguments are false. The single-file check
            // looks only at the first item, and only when exactly one is selected.
            return new SelectionState(
                    selectedCount,
                    viewModel.state().root.path != null && !viewModel.state().readOnly,
                    viewModel.state().flag,
                    selectedCount > 0 && viewModel.state().items.size() == viewModel.state().visible.size(),
                    selectedCount == 1 && Files.isRegularFile((Path) ListUtil.first(viewModel.state().items), new LinkOption[0]),
                    selectedCount == 1 && rootWritable,
                    selectedCount > 0 && rootWritable,
                    !viewModel.selected.isEmpty() && rootWritable,
                    rootWritable
            );
        case 4:
            viewModel.ensureIdle();

            StateFlowHolder st4 = viewModel.state;
            StorageItemState old4 = (StorageItemState) st4.getValue();
            // The state is replaced by a copy of old4 in which flag is negated and the other
            // fields are carried over by copy.
            st4.set(null, StorageItemState.copy(old4, false, false, null, null, 0, 0, !old4.flag, null, null, null, 4031));

            return Unit.INSTANCE;
        case 5:
            viewModel.ensureIdle();

            viewModel.setLoading(true);

            return Unit.INSTANCE;
        case 6:
            viewModel.ensureIdle();

            StateFlowHolder st6 = viewModel.state;
            ArrayList<Path> selectedPaths = viewModel.selected;

            // selected is reused as the output list, so it is emptied before being refilled from
            // the visible items.
            selectedPaths.clear();

            Iterable visibleItems = viewModel.state().visible;
            ArrayList<Object> filteredItems = new ArrayList<>();

            // Keeps the visible items whose path is in the current items list, in visible order.
            for (Object element : visibleItems) {
                FileItem item = (FileItem) element;

                if (viewModel.state().items.contains(item.path)) {
                    filteredItems.add(element);
                }
            }

            // allWritable becomes false at the first kept item whose selected is false, and that
            // item's path is not added.
            boolean allWritable = true;
            int itemCount = filteredItems.size();
            for (int index = 0; index < itemCount; index++) {
                FileItem item = (FileItem) filteredItems.get(index);

                if (item.selected) {
                    selectedPaths.add(item.path);
                } else {
                    allWritable = false;
                }
            }

            StorageItemState old6 = (StorageItemState) st6.getValue();
            // This state reset happens before either branch below runs.
            st6.set(null, StorageItemState.copy(old6, false, false, null, null, 0, 0, false, null, null, DefaultStyle.DEFAULT, 2047));

            // If any item failed, the partial list is discarded and a prompt event is sent instead
            // of starting work. If all passed but none were kept, nothing more happens.
            if (!allWritable) {
                selectedPaths.clear();
                viewModel.events.send(new OkPromptEvent(new ResText(R.string.no_wr_perm)));
            } else if (!selectedPaths.isEmpty()) {
                StateFlowHolder st6b = viewModel.state;
                StorageItemState old6b = (StorageItemState) st6b.getValue();
                // The state gets an ItemAction(2, 1) before the coroutine state machine is
                // launched on the view model's scope.
                st6b.set(null, StorageItemState.copy(old6b, false, false, null, null, 0, 0, false, null, new ItemAction(2, 1), null, 3839));

                Coroutines.launch(ViewModelScopes.get(viewModel), null, null, new CoroutineStateMachine(viewModel, null, 17), 3);
            }

            return Unit.INSTANCE;
        case 7:
            viewModel.ensureIdle();

            viewModel.cancel();

            return Unit.INSTANCE;
        case 8:
            viewModel.ensureIdle();

            viewModel.cancel();

            return Unit.INSTANCE;
        case 9:
            viewModel.ensureIdle();

            viewModel.setDialog(null);

            return Unit.INSTANCE;
        case 10:
            viewModel.ensureIdle();

            viewModel.setDialog(null);

            return Unit.INSTANCE;
        case 11:
            viewModel.ensureIdle();

            viewModel.getClass();

            // The Job in the view model scope's context is cancelled when one exists. ensureIdle
            // is then called a second time before the dialog is cleared.
            Job backgroundJob = (Job) ViewModelScopes.get(viewModel).context.get(ContextKeys.JOB);
            if (backgroundJob != null) {
                JobUtil.cancel(backgroundJob);
            }

            viewModel.ensureIdle();

            viewModel.setDialog(null);

            return Unit.INSTANCE;
        default:
            viewModel.ensureIdle();

            viewModel.setDialog(null);

            return Unit.INSTANCE;
        }
    }
}
