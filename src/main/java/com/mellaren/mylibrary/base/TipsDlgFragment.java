/*
 * Builds a dialog that lists tips parsed from a JSON string in the fragment arguments, and closes
 * itself right after showing when that list is empty. onCreateDialog inflates the view binding,
 * fills the tips list and hands it to a TipsAdapter on the list view. It also registers a show
 * listener that checks the same list the fragment holds. The binding is cleared again in
 * onDestroyView.
 */
package com.mellaren.mylibrary.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mellaren.mylibrary.SharedPrefs;
import com.mellaren.mylibrary.databinding.TipsDialogBinding;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TipsDlgFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Filled only by onCreateDialog; the show listener reads its size to decide whether to close
     * the dialog.
     */
    private ArrayList<TipItem> tips;
    private TipsDialogBinding binding;
    private AlertDialog alertDialog;

    public TipsDlgFragment() {
        // Required empty public constructor
        tips = new ArrayList<>();
    }

    private TipsDialogBinding getBinding() {
        //noinspection ConstantConditions
        return binding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        SharedPrefs.getPrefs(activity);
        binding = TipsDialogBinding.inflate(LayoutInflater.from(activity));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(getBinding().getRoot());
        builder.setPositiveButton(android.R.string.ok, this);
        String jsonString;
        Bundle arguments = getArguments();
        // Without arguments, or without this string, the list stays empty, so the dialog is still
        // built but dismisses itself once shown.
        if (arguments != null && (jsonString = arguments.getString(ML.tipsObjectKey)) != null) {
            try {
                JSONObject jObject = new JSONObject(jsonString);
                // Expects an object with a "tips_list" array whose rows each carry an integer
                // "res" plus header and message strings; a missing key or wrong type throws
                // JSONException.
                JSONArray jArray = jObject.getJSONArray("tips_list");
                for (int i = 0, count = jArray.length(); i < count; i++) {
                    JSONObject row = jArray.getJSONObject(i);
                    tips.add(new TipItem(row.getInt("res")
                            , row.getString(ML.tipsHdrKey), row.getString(ML.tipsMsgKey)));
                }
            } catch (JSONException e) {
                // The throw keyword tells the compiler this path ends; the helper throws first, so
                // the JSONException leaves onCreateDialog unwrapped.
                throw rethrow(e);
            }
        }
        ArrayAdapter<TipItem> adapter = new TipsAdapter(activity, tips);
        getBinding().mlTipsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        alertDialog = builder.create();
        // The check waits until the dialog is shown, so an empty list still yields a dialog that
        // closes at once.
        alertDialog.setOnShowListener(dialog -> dismissIfNoTips());
        return alertDialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    private void dismissIfNoTips() {
        if (tips.size() == 0) dismiss();
    }

    // Rethrows a checked exception unchanged, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
