/*
 * Shows the files of one category (images, video, audio, documents, large files or other) for a
 * storage mode in a list, with selection, deletion, sorting and opening of files. Clicks, menu
 * actions and lifecycle events are forwarded to a TypeVMI view model. The fragment then renders
 * each ViewState that model posts: loading changes, item updates, delete confirmations, selection
 * changes, files to open and messages. Category and storage mode come from the arguments in
 * onActivityCreated and drive the loading that starts in onStart and stops in onStop. Menu flags
 * are cached in fields so the options menu can be brought back in step whenever it is recreated.
 */
package com.mellaren.partition.type;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mellaren.mylibrary.base.DialogHost;
import com.mellaren.partition.BackHandler;
import com.mellaren.partition.ActivityHelper;
import com.mellaren.partition.CommonUtils;
import com.mellaren.partition.ConfirmListener;
import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;
import com.mellaren.partition.databinding.TypeFragmentBinding;
import com.mellaren.partition.misc.ConfirmDlgFragment;
import com.mellaren.partition.misc.ListDividerDecoration;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * Serves as adapter click listener, confirm-dialog listener and back handler, so the list, the
 * dialog and the activity call back into it directly.
 */
public final class TypeFragment extends Fragment implements TypeAdapter.ItemClickListener, ConfirmListener, BackHandler {

    private HashMap findViewCache;
    private TypeAdapter adapter;
    private TypeVMI viewModel;
    private TypeFragmentBinding binding;
    /**
     * Last selection flags reported by the view model; kept so a later menu creation and the end
     * of loading can restore them.
     */
    private boolean allSelected;
    private boolean deleteVisible;
    /**
     * Null until onCreateOptionsMenu runs, which is why every menu update checks it first.
     */
    private Menu menu;
    /**
     * Defaults used by onStart when onActivityCreated found no MainActivity or no arguments; 5
     * lies outside the named categories 0 to 4.
     */
    private int storageMode = -1;
    private int type = 5;
    /**
     * Sends each ViewState subtype to the matching UI change; a null value is ignored, while an
     * unknown subtype throws NoWhenBranchMatchedException.
     */
    private final Observer<ViewState> observer = new Observer<ViewState>() {
        public void onChanged( ViewState it) {
            if (it instanceof ViewState.LoadingChanged) {
                setLoading(((ViewState.LoadingChanged)it).getLoading());
            } else if (it instanceof ViewState.ItemChanged) {
                adapter.changeItem(((ViewState.ItemChanged)it).getPos(), ((ViewState.ItemChanged)it).getIncrement());
            } else if (it instanceof ViewState.Removed) {
                adapter.removeItem(((ViewState.Removed)it).getPos());
            } else if (it instanceof ViewState.Inserted) {
                adapter.insertItem(((ViewState.Inserted)it).getPos(), ((ViewState.Inserted)it).getMode());
            } else if (it instanceof ViewState.DeleteConfirm) {
                showDeleteConfirm(((ViewState.DeleteConfirm)it).getKey());
            } else if (it instanceof ViewState.SelectionChanged) {
                updateMenuSelection(((ViewState.SelectionChanged)it).getAllSelected(), ((ViewState.SelectionChanged)it).getDeleteVisible());
            } else if (it instanceof ViewState.OpenFile) {
                openFile(((ViewState.OpenFile)it).getFile(), ((ViewState.OpenFile)it).getMime());
            } else if (it instanceof ViewState.Message) {
                showSnackbar(((ViewState.Message)it).getText(), ((ViewState.Message)it).getDuration());
            } else if (it != null) {
                throw new NoWhenBranchMatchedException();
            } else CommonUtils.ignore();
        }
    };

    /**
     * Always returns true, so the back press is consumed here. Outside selection mode it navigates
     * to the analyzer screen with the same storage mode; in selection mode this method does
     * nothing.
     */
    public boolean handleBackPress() {
        MainActivity layout;
        if (!viewModel.isSelectionMode() && (layout = ActivityHelper.getMainActivity(this)) != null) {
            layout.navigate(R.id.analyzer, this.storageMode);
        }
        return true;
    }

    private TypeFragmentBinding getBinding() {
        return this.binding;
    }

    private void openFile(File file, String mime) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The authority has to match a FileProvider declared by the app. Any failure,
                // including a file outside its paths or no app to open it, shows an error.
                intent.setDataAndType(FileProvider.getUriForFile(activity, "com.mellaren.partition.myfileprovider", file), mime);
                // The read grant lets the chosen app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser asks the user to pick the viewing app each time.
                startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
            } catch (Exception ignored) {
                showSnackbar(getString(R.string.error), Snackbar.LENGTH_SHORT);
            }
        }
    }

    /**
     * The flags are stored first so they survive even when the menu does not exist yet;
     * onCreateOptionsMenu reapplies them later.
     */
    private void updateMenuSelection(boolean allSelected, boolean deleteVisible) {
        this.allSelected = allSelected;
        this.deleteVisible = deleteVisible;
        if (this.menu != null) {
            Menu currentMenu = this.menu;
            if (currentMenu != null) {
                MenuItem selectAllItem = currentMenu.findItem(R.id.type_select_all);
                if (selectAllItem != null) {
                    selectAllItem.setChecked(allSelected);
                }
            }

            currentMenu = this.menu;
            if (currentMenu != null) {
                MenuItem deleteItem = currentMenu.findItem(R.id.type_delete);
                if (deleteItem != null) {
                    deleteItem.setVisible(deleteVisible);
                }
            }
        }
    }

    /**
     * The bundle from the view model becomes the dialog arguments, and the current selection goes
     * along. Because this fragment is the listener, the user's answer comes back to onConfirm with
     * the same key.
     */
    private void showDeleteConfirm(Bundle bundle) {
        ConfirmDlgFragment fragment = new ConfirmDlgFragment();
        fragment.setSelectedItems(viewModel.getSelectedItems());
        fragment.setArguments(bundle);
        fragment.setListener(this);
        DialogHost host = ActivityHelper.getMainActivity(this);
        if (host != null) {
            String key = getString(R.string.type_delete_dlg_key);
            host.showDialog(fragment, key);
        }
    }

    /**
     * Attaches the snackbar to the main activity's root layout; with another host or none, nothing
     * is shown.
     */
    private void showSnackbar(String text, int duration) {
        MainActivity layout = ActivityHelper.getMainActivity(this);
        if (layout != null) {
            Snackbar.make(layout.getRootLayout(), text, duration).show();
        }
    }

    /**
     * While loading, delete and select-all are hidden and both sort options are disabled. When
     * loading ends, delete reappears only if the stored selection state allows it.
     */
    private void setLoading(boolean loading) {
        if (this.menu != null) {
            Menu currentMenu = this.menu;
            if (currentMenu != null) {
                MenuItem deleteItem = currentMenu.findItem(R.id.type_delete);
                if (deleteItem != null) {
                    deleteItem.setVisible(!loading && this.deleteVisible);
                }
            }

            currentMenu = this.menu;
            if (currentMenu != null) {
                MenuItem selectAllItem = currentMenu.findItem(R.id.type_select_all);
                if (selectAllItem != null) {
                    selectAllItem.setVisible(!loading);
                }
            }

            currentMenu = this.menu;
            if (currentMenu != null) {
                MenuItem sortDateItem = currentMenu.findItem(R.id.sort_date);
                if (sortDateItem != null) {
                    sortDateItem.setEnabled(!loading);
                }
            }

            currentMenu = this.menu;
            if (currentMenu != null) {
                MenuItem sortSizeItem = currentMenu.findItem(R.id.sort_size);
                if (sortSizeItem != null) {
                    sortSizeItem.setEnabled(!loading);
                }
            }
        }
        // The progress bar is toggled even when the menu does not exist yet.
        ProgressBar progressBar = getBinding().progressBar;
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /**
     * After this, getBinding returns null until onCreateView inflates a new binding.
     */
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
        clearViewCache();
    }

    /**
     * Each handled item returns true to mark the event consumed; any other item goes to the
     * superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.type_delete: {
                viewModel.deleteSelected();
                return true;
            }
            case R.id.type_select_all: {
                // The check mark is toggled first and the new state is then passed on, so a second
                // tap deselects everything.
                item.setChecked(!item.isChecked());
                viewModel.selectAll(item.isChecked());
                return true;
            }
            case R.id.sort_size: {
                // The two sort items act as a radio pair. Tapping the checked one does nothing,
                // while tapping the other unchecks its partner and sets order 0 for size or 1 for
                // date.
                if (!item.isChecked()) {
                    Menu currentMenu = this.menu;
                    if (currentMenu != null) {
                        MenuItem sortDateItem = currentMenu.findItem(R.id.sort_date);
                        if (sortDateItem != null) {
                            sortDateItem.setChecked(false);
                        }
                    }
                    item.setChecked(true);
                    viewModel.setSortOrder(0);
                }
                return true;
            }
            case R.id.sort_date: {
                if (!item.isChecked()) {
                    Menu currentMenu = this.menu;
                    if (currentMenu != null) {
                        MenuItem sortSizeItem = currentMenu.findItem(R.id.sort_size);
                        if (sortSizeItem != null) {
                            sortSizeItem.setChecked(false);
                        }
                    }
                    item.setChecked(true);
                    viewModel.setSortOrder(1);
                }

                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void clearViewCache() {
        if (this.findViewCache != null) this.findViewCache.clear();
    }

    /**
     * Loading restarts each time the fragment starts, using the type and storage mode read in
     * onActivityCreated; the fragment also registers itself as the activity's active fragment.
     */
    public void onStart() {
        super.onStart();
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.setActiveFragment(this);
        }
        viewModel.loadFiles(this.type, this.storageMode);
    }

    /**
     * Mirrors onStart: it clears the active fragment and asks the view model to stop loading.
     */
    public void onStop() {
        super.onStop();
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) activity.setActiveFragment(null);
        viewModel.stopLoading();
    }

    /**
     * Both click kinds only pass the position on; the view model decides what follows and reports
     * it through the observer.
     */
    public void onItemClick(int pos) {
        viewModel.selectItem(pos);
    }

    public void onItemLongClick(int pos) {
        viewModel.longPressItem(pos);
    }

    public void onConfirm(String key, Bundle bundle) {
        // getContext is checked because getString needs an attached fragment. Only the delete
        // dialog key triggers deletion, with true and the dialog bundle passed to deleteFiles.
        if (getContext() != null && Intrinsics.areEqual(key, getString(R.string.type_delete_dlg_key))) {
            viewModel.deleteFiles(true, bundle);
        }
    }

    public void onCancel(String key, Bundle bundle) {}

    public void onDismiss(String key, Bundle bundle) {}

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs only when the host is a MainActivity and arguments exist; otherwise the list
        // gets no adapter and the field defaults stay.
        AppCompatActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            Bundle args = this.getArguments();
            if (args != null) {
                String subTypeName;
                RecyclerView recyclerView = this.getBinding().rvList;
                this.adapter = new TypeAdapter(activity, this, recyclerView);
                LinearLayoutManager mngr = new LinearLayoutManager(activity);
                // 1 is LinearLayoutManager.VERTICAL.
                mngr.setOrientation(1);
                recyclerView = this.getBinding().rvList;
                recyclerView.setLayoutManager(mngr);
                this.getBinding().rvList.addItemDecoration(new ListDividerDecoration(activity));
                recyclerView = this.getBinding().rvList;
                recyclerView.setAdapter(this.adapter);
                this.adapter.notifyDataSetChanged();
                // A missing key gives 0, which selects the images title.
                this.type = args.getInt(this.getString(R.string.type_key));
                this.storageMode = args.getInt(this.getString(R.string.storage_mode_key));
                // Maps the category number to a title: 0 images, 1 video, 2 audio, 3 docs, 4 large
                // files, and anything else other files.
                switch(this.type) {
                    case 3: {
                        subTypeName = this.getString(R.string.docs);
                        break;
                    }
                    case 0: {
                        subTypeName = this.getString(R.string.images);
                        break;
                    }
                    case 2: {
                        subTypeName = this.getString(R.string.audio);
                        break;
                    }
                    case 1: {
                        subTypeName = this.getString(R.string.video);
                        break;
                    }
                    case 4: {
                        subTypeName = this.getString(R.string.large_files);
                        break;
                    }
                    default: {
                        subTypeName = this.getString(R.string.other_files);
                    }
                }

                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setTitle(subTypeName);
                }

                // Rebuilds the options menu, so onCreateOptionsMenu runs again and reapplies the
                // cached selection flags.
                activity.invalidateOptionsMenu();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's options menu callbacks are not invoked.
        this.setHasOptionsMenu(true);
        // The provider is scoped to this fragment, and the instance is used only through the
        // TypeVMI interface.
        ViewModel model = (new ViewModelProvider(this)).get(TypeVM.class);
        this.viewModel = (TypeVMI) model;
        // Registered once in onCreate, with the fragment itself as lifecycle owner.
        this.viewModel.getState().observe(this, this.observer);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is stored before inflating so later states can update it, and the cached flags
        // are applied right after inflation.
        this.menu = menu;
        inflater.inflate(R.menu.type_menu, menu);
        this.updateMenuSelection(this.allSelected, this.deleteVisible);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; the container only supplies layout
        // parameters.
        this.binding = TypeFragmentBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }
}
