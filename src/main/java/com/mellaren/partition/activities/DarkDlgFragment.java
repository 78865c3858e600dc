/*
 * Shows a single-choice dialog for the app theme (light, dark or system default) and, on OK,
 * stores the choice and applies it through AppCompatDelegate. The stored integer uses the
 * AppCompatDelegate night-mode values: 1 for no night mode, 2 for night mode, -1 for following the
 * system. onCreateDialog maps the stored value to a list position, and onClick maps the checked
 * position back. The dialog dismisses itself whenever the fragment pauses.
 */
package com.mellaren.partition.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mellaren.mylibrary.SharedPrefs;
import com.mellaren.partition.R;
import com.mellaren.partition.databinding.DarkDialogBinding;

import java.util.ArrayList;
import java.util.HashMap;

public final class DarkDlgFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private HashMap findViewCache;
    private ArrayAdapter<String> adapter;
    /**
     * List order matters: positions 0, 1 and 2 are the ones both switches translate to and from
     * mode values.
     */
    private ArrayList<String> themeSelection;
    private DarkDialogBinding binding;

    @SuppressWarnings("ConstantConditions")
    private DarkDialogBinding getBinding() {
        return binding;
    }

    public DarkDlgFragment() {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("Light");
        arrayList.add("Dark");
        arrayList.add("System default");
        this.themeSelection = arrayList;
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void onPause() {
        super.onPause();
        dismiss();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        binding = DarkDialogBinding.inflate(LayoutInflater.from(activity));
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, android.R.id.text1, themeSelection);
        builder.setPositiveButton(android.R.string.ok, this);
        builder.setNegativeButton(android.R.string.cancel, this);
        builder.setView(getBinding().getRoot());
        ListView listView = getBinding().list1;
        // 1 is ListView.CHOICE_MODE_SINGLE, so at most one row is checked and
        // getCheckedItemPosition reports it.
        listView.setChoiceMode(1);
        listView = getBinding().list1;
        listView.setAdapter(adapter);
        // -1 is returned when no value has been stored yet.
        int mode = SharedPrefs.getPrefs(activity).getInt(getString(R.string.app_dark_mode), -1);
        switch(mode) {
            // Any value other than 1 or 2, including a missing preference, checks "System
            // default"; for example a stored 2 checks position 1, "Dark".
            default: {
                getBinding().list1.setItemChecked(2, true);
                break;
            }
            case 2: {
                getBinding().list1.setItemChecked(1, true);
                break;
            }
            case 1: {
                getBinding().list1.setItemChecked(0, true);
            }
        }

        adapter.notifyDataSetChanged();
        AlertDialog dialog = builder.create();
        return dialog;
    }

    public void clearViewCache() {
        if (this.findViewCache != null) this.findViewCache.clear();
    }

    public void onClick(DialogInterface dialog, int which) {
        // -1 is DialogInterface.BUTTON_POSITIVE; Cancel changes nothing.
        if (which == -1) {
            ListView checkedList = getBinding().list1;
            int selection = checkedList.getCheckedItemPosition();
            ListView countedList = getBinding().list1;
            int count = countedList.getCount();
            // getCheckedItemPosition gives -1 when nothing is checked, and this range test rejects
            // it.
            if (0 <= selection && count > selection) {
                switch(selection) {
                    // Position 2, "System default", falls here and becomes -1,
                    // MODE_NIGHT_FOLLOW_SYSTEM.
                    default:
                        selection = -1;
                        break;
                    case 1:
                        selection = 2;
                        break;
                    case 0:
                        selection = 1;
                }

                FragmentActivity fragmentActivity = this.getActivity();
                // The preference is written only when the host is a MainActivity; any other host
                // leaves activity null and skips both the save and the theme change.
                if (!(fragmentActivity instanceof MainActivity)) {
                    fragmentActivity = null;
                }

                MainActivity activity = (MainActivity)fragmentActivity;
                if (activity != null) {
                    SharedPrefs.getPrefs(activity).edit().putInt(getString(R.string.app_dark_mode), selection).apply();
                    // Applying the mode right after saving keeps the live theme and the stored
                    // value in step, and the next dialog reads that same value back.
                    AppCompatDelegate.setDefaultNightMode(selection);
                }
            }
        }

    }
}
