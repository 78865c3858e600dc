/*
 * Shows the wizard list and its action button, sends user input to the view model, and applies
 * what the view model sends back. Clicks on items, menu entries, the action button, confirm dialog
 * results and back presses all go to the view model. Its events come back through StateObserver,
 * which calls the static apply helpers at the end of the class. The lifecycle sets the order:
 * onCreate gets the view model and starts observing, onCreateView creates the binding,
 * onActivityCreated builds the adapter, and onResume and onPause register the fragment with the
 * activity and unregister it.
 */
package com.mellaren.partition.wizard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mellaren.mylibrary.base.DialogHost;
import com.mellaren.partition.ActivityHelper;
import com.mellaren.partition.CommonUtils;
import com.mellaren.partition.AppBarOffsetListener;
import com.mellaren.partition.BackHandler;
import com.mellaren.partition.ConfirmListener;
import com.mellaren.partition.R;
import com.mellaren.partition.RelativeLayoutBehaviour;
import com.mellaren.partition.activities.MainActivity;
import com.mellaren.partition.databinding.FragmentWizardBinding;
import com.mellaren.partition.misc.ConfirmDlgFragment;
import com.mellaren.partition.misc.ListDividerDecoration;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public final class WizardFragment extends Fragment implements WizardAdapter.Callback, AppBarOffsetListener, View.OnClickListener, ConfirmListener, BackHandler {

    private final StateObserver stateObserver = new StateObserver(this);

    private FragmentWizardBinding binding;

    private WizardVMI viewModel;

    /**
     * Last flags given to updateMenu, kept so a menu created later can apply them too.
     */
    private int menuFlags;

    /**
     * Null until onActivityCreated finds the main activity; StateObserver reads it for list
     * events.
     */
    private WizardAdapter adapter;

    /**
     * Menu from onCreateOptionsMenu; null before that, and updateMenu then only stores the flags.
     */
    private Menu menu;

    /**
     * Reused by showSnackbar so that repeated tips replace the text of a visible snackbar.
     */
    private Snackbar tipSnackbar;

    private HashMap viewCache;

    /**
     * The binding exists only from onCreateView until onDestroyView clears it; any call outside that window
     * throws NullPointerException.
     */
    private FragmentWizardBinding getBinding() {
        if (binding != null) {
            return binding;
        }
        throw new NullPointerException();
    }

    /**
     * The value is only tested against zero and is not used as a resource id: any nonzero value
     * shows ic_fab_ok and zero shows ic_fab_action.
     */
    private void setFabIcon(int icon) {
        if (icon != 0) {
            getBinding().fabAction.setImageResource(R.drawable.ic_fab_ok);
        } else {
            getBinding().fabAction.setImageResource(R.drawable.ic_fab_action);
        }
    }

    /**
     * Nothing happens when there is no main activity or it has no action bar.
     */
    private void setActionBarTitle(String title) {
        AppCompatActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * With no context, for example after detaching, the call does nothing.
     */
    private void openFile(File file, String mimeType) {
        Context context = getContext();
        if (context != null) {
            try {
                // The authority must match a FileProvider declared in the manifest, or
                // getUriForFile throws and the catch below shows an error.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(FileProvider.getUriForFile(context, "com.mellaren.partition.myfileprovider", file), mimeType);
                // The read grant lets the chosen app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The chooser lets the user pick the viewer; any exception thrown while building
                // or starting the intent ends in the error snackbar.
                startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
            } catch (Exception unused) {
                showSnackbar(getString(R.string.error));
            }
        }
    }

    /**
     * Each menu item is driven by its own bit. For example flags 0x4805 show tip, refresh
     * (0x4000), delete (4) and select all (1), and check select all (0x800). Flags 0 hide all
     * four. menuFlags equals flags here, so mixing the two reads gives the same result.
     */
    private void updateMenu(int flags) {
        menuFlags = flags;
        if (menu != null) {
            MenuItem tipItem = menu.findItem(R.id.wiz_tip);
            if (tipItem != null) {
                tipItem.setVisible(flags != 0);
            }
            MenuItem refreshItem = menu.findItem(R.id.wiz_refresh);
            if (refreshItem != null) {
                refreshItem.setVisible((menuFlags & 0x4000) != 0);
            }
            MenuItem deleteItem = menu.findItem(R.id.wiz_delete);
            if (deleteItem != null) {
                deleteItem.setVisible((flags & 4) != 0);
            }
            MenuItem selectAllItem = menu.findItem(R.id.wiz_select_all);
            if (selectAllItem != null) {
                selectAllItem.setVisible((menuFlags & 1) != 0);
                selectAllItem.setChecked((menuFlags & 0x800) != 0);
            }
        }
    }

    /**
     * The bundle from the event is changed in place by adding the wiz_op flag before it becomes
     * the dialog arguments. The tag must match the one checked in onConfirm and onCancel. Without
     * a main activity no dialog is shown, so no answer reaches the view model.
     */
    private void showConfirmDialog(Bundle bundle) {
        ConfirmDlgFragment confirmDlgFragment = new ConfirmDlgFragment();
        confirmDlgFragment.setSelectedItems(WizardSelection.Companion.getSelected());
        bundle.putBoolean(getString(R.string.wiz_op), true);
        confirmDlgFragment.setArguments(bundle);
        confirmDlgFragment.setListener(this);
        DialogHost host = ActivityHelper.getMainActivity(this);
        if (host != null) {
            host.showDialog(confirmDlgFragment, "tag_storage_confirm");
        }
    }

    private void showSnackbar(String text) {
        // a snackbar that is still on screen gets the new text instead of a new one
        if (tipSnackbar == null || !tipSnackbar.isShown()) {
            MainActivity activity = ActivityHelper.getMainActivity(this);
            // The field becomes null when no activity is found, so nothing is shown.
            tipSnackbar = activity != null ? Snackbar.make(activity.getRootLayout(), text, Snackbar.LENGTH_SHORT) : null;
        } else {
            tipSnackbar.setText(text);
        }
        if (tipSnackbar != null) {
            tipSnackbar.show();
        }
    }

    /**
     * The action button is hidden while the progress bar is visible, so it cannot be pressed
     * during loading.
     */
    private void setLoading(boolean loading) {
        getBinding().progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (loading) {
            getBinding().fabAction.hide();
        } else {
            getBinding().fabAction.show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding here makes any later getBinding call throw until onCreateView runs
        // again.
        binding = null;
        clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.wiz_delete:
                viewModel.delete();
                return true;
            case R.id.wiz_refresh:
                viewModel.refresh();
                return true;
            case R.id.wiz_select_all:
                // The check state is flipped first, so the view model gets the new state: an
                // unchecked item becomes checked and selectAll(true) is called.
                menuItem.setChecked(!menuItem.isChecked());
                viewModel.selectAll(menuItem.isChecked());
                return true;
            case R.id.wiz_tip:
                // The tip text is taken from the view model each time the item is pressed; the OK
                // button uses the shared listener that does nothing, so the dialog just closes.
                String tip = viewModel.getTip();
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setMessage(tip);
                builder.setTitle(R.string.tips);
                builder.setPositiveButton(R.string.ok, DismissClickListener.INSTANCE);
                builder.show();
                return true;
            // Ids not handled here go to the base class, which returns false unless it handles
            // them.
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Registers this fragment with the host activity while resumed. onPause clears it again, so the two
     * calls must stay paired.
     */
    @Override
    public void onResume() {
        super.onResume();
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.setActiveFragment(this);
        }
        // The view model is told after the fragment is registered with the activity.
        viewModel.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MainActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            activity.setActiveFragment(null);
        }
        viewModel.onPause();
    }

    @Override
    public void onItemClicked(int position) {
        viewModel.onItemClick(position);
    }

    @Override
    public void onItemLongClicked(int position) {
        viewModel.onItemLongClick(position);
    }

    public final ArrayList<WizardItem> getItems() {
        return viewModel.getItems();
    }

    /**
     * Left empty: item visibility and check state are set only by updateMenu.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
    }

    @Override
    public void onDismiss(String tag, Bundle bundle) {
    }

    @Override
    public void onConfirm(String tag, Bundle bundle) {
        // A confirm without a bundle is dropped, so the view model then gets no answer at all.
        if ("tag_storage_confirm".equals(tag) && bundle != null) {
            viewModel.onStorageConfirm(true, bundle);
        }
    }

    @Override
    public void onCancel(String tag, Bundle bundle) {
        // Unlike onConfirm, cancel is passed on even when the bundle is null.
        if ("tag_storage_confirm".equals(tag)) {
            viewModel.onStorageConfirm(false, bundle);
        }
    }

    @Override
    public void onOffsetChanged(float offset) {
        if (isAdded()) {
            getBinding().fabAction.setTranslationY(offset);
        }
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        AppCompatActivity activity = ActivityHelper.getMainActivity(this);
        if (activity != null) {
            this.adapter = new WizardAdapter(activity, this, getBinding().rvList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            getBinding().rvList.setLayoutManager(linearLayoutManager);
            getBinding().rvList.addItemDecoration(new ListDividerDecoration(activity));
            getBinding().rvList.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
            getBinding().fabAction.setOnClickListener(this);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                // Starting title; TitleChanged events from the view model replace it later.
                actionBar.setTitle(getString(R.string.clean_tasks));
            }
            RelativeLayoutBehaviour behaviour = new RelativeLayoutBehaviour(this);
            ViewGroup.LayoutParams layoutParams = getBinding().wizLayout.getLayoutParams();
            // The behaviour is attached only when the wizard layout sits directly in a
            // CoordinatorLayout; other layout params are left alone.
            CoordinatorLayout.LayoutParams coordinatorParams = layoutParams instanceof CoordinatorLayout.LayoutParams
                    ? (CoordinatorLayout.LayoutParams) layoutParams : null;
            if (coordinatorParams != null) {
                coordinatorParams.setBehavior(behaviour);
            }
        }
    }

    @Override
    public boolean handleBackPress() {
        return viewModel.isActive();
    }

    @Override
    public void onClick(View view) {
        // Only the action button is wired to this listener.
        if (view.getId() == R.id.fab_action) {
            viewModel.onFabClick();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
        // The view model is scoped to this fragment.
        viewModel = new ViewModelProvider(this).get(WizardVM.class);
        // With the fragment as lifecycle owner, events are delivered only while it is at least
        // started and stop once it is destroyed.
        viewModel.getEvents().observe(this, stateObserver);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is stored before updateMenu runs, so that call can find the items.
        this.menu = menu;
        menuInflater.inflate(R.menu.wiz_menu, menu);
        // Creating the menu applies the stored flags, including any that arrived before it was
        // inflated.
        updateMenu(menuFlags);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The binding is not attached to the parent here; the fragment manager adds the returned
        // root view.
        binding = FragmentWizardBinding.inflate(layoutInflater, viewGroup, false);
        return getBinding().getRoot();
    }

    /**
     * These static accessors let StateObserver reach private members; each one only forwards to
     * the matching instance method.
     */
    public static final WizardAdapter getAdapter(WizardFragment wizardFragment) {
        return wizardFragment.adapter;
    }

    public static final void applyFabIcon(WizardFragment wizardFragment, int icon) {
        wizardFragment.setFabIcon(icon);
    }

    public static final void applyTitle(WizardFragment wizardFragment, String title) {
        wizardFragment.setActionBarTitle(title);
    }

    public static final void applyFileOpen(WizardFragment wizardFragment, File file, String mimeType) {
        wizardFragment.openFile(file, mimeType);
    }

    public static final void applyMenuFlags(WizardFragment wizardFragment, int flags) {
        wizardFragment.updateMenu(flags);
    }

    public static final void applyStorageConfirm(WizardFragment wizardFragment, Bundle bundle) {
        wizardFragment.showConfirmDialog(bundle);
    }

    public static final void applyTip(WizardFragment wizardFragment, String text) {
        wizardFragment.showSnackbar(text);
    }

    public static final void applyProgress(WizardFragment wizardFragment, boolean loading) {
        wizardFragment.setLoading(loading);
    }
}
