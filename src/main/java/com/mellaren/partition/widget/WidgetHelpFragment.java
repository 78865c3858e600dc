/*
 * Shows a help screen with previews of the two widgets and two checkboxes for choosing which
 * storage the widgets use. onCreateView inflates the layout and binds the nested bottom bar and
 * widget preview layouts. onActivityCreated then restores the saved choice from default shared
 * preferences, draws sample previews and attaches listeners. Checking a box unchecks the other,
 * saves that storage's path and mode (0 internal, 1 external, -1 none) and broadcasts an update to
 * every placed BigWidget. The binding exists only between onCreateView and onDestroyView, so getB
 * may be called only in that window.
 */
package com.mellaren.partition.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.mellaren.partition.ActivityHelper;
import com.mellaren.partition.CommonUtils;
import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;
import com.mellaren.partition.databinding.BigWidgetBinding;
import com.mellaren.partition.databinding.BottomHolderBinding;
import com.mellaren.partition.databinding.SmallWidgetBinding;
import com.mellaren.partition.databinding.WidgetHelpBinding;

import java.util.HashMap;

public final class WidgetHelpFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private SharedPreferences spref;
    private WidgetHelpBinding b;
    private BottomHolderBinding bh;
    private SmallWidgetBinding smallWidget;
    private BigWidgetBinding bigWidget;
    private HashMap _$_findViewCache;

    /**
     * Throws NullPointerException instead of returning null when called before onCreateView or
     * after onDestroyView.
     */
    private final WidgetHelpBinding getB() {
        WidgetHelpBinding binding = this.b;
        if (binding == null) {
            throw new NullPointerException();
        }
        return binding;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding releases the destroyed view tree, and any later getB call then
        // fails at once.
        b = null;
        clearViewCache();
    }

    public void clearViewCache() {
        if (_$_findViewCache != null)
            _$_findViewCache.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        spref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // With either storage missing, the choice is hidden and reset to mode -1 with a null path,
        // though the box listeners are still attached below.
        if (CommonUtils.primaryStorage() == null || CommonUtils.secondaryStorage() == null) {
            // Without both storages there is nothing to choose, so hide the choice and reset it
            getB().cbInternal.setVisibility(View.GONE);
            getB().cbExternal.setVisibility(View.GONE);
            spref.edit().putString(getString(R.string.widget_storage_path_key), null)
                    .putInt(getString(R.string.widget_storage_mode_key), -1).apply();
        } else {
            // The default of -1, or any other value, matches no case, so both boxes keep their
            // layout state; 0 checks internal and 1 checks external.
            int mode = spref.getInt(getString(R.string.widget_storage_mode_key), -1);
            switch (mode) {
                case 0: {
                    getB().cbInternal.setChecked(true);
                    getB().cbExternal.setChecked(false);
                    break;
                }
                case 1: {
                    getB().cbInternal.setChecked(false);
                    getB().cbExternal.setChecked(true);
                    break;
                }
            }
        }
        getB().cbInternal.setOnCheckedChangeListener(this);
        getB().cbExternal.setOnCheckedChangeListener(this);
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Sample previews of both widgets
            smallWidget.widgetImage.setImageBitmap(SmallWidget.createWidgetBitmap(activity, 30, "24",
                    "GB free"));
            bigWidget.widgetImage.setImageBitmap(StorageWidget.createLevelBitmap(activity, 50));
            TextView bigText = bigWidget.widgetText;
            bigText.setText(String.valueOf(24));
            TextView bigUnits = bigWidget.widgetUnits;
            bigUnits.setText("GB free");
        }
        final AppCompatActivity act = ActivityHelper.getMainActivity(this);
        if (act != null) {
            ActionBar ab = act.getSupportActionBar();
            if (ab != null)
                ab.setTitle(R.string.widgets);
        }
        // Needs the view to exist; bh was bound in onCreateView.
        final View view = this.getView();
        if (view != null) {
            CommonUtils.showMessage(view, R.string.widget_helper_tag_key);
            bh.homeHolder.setOnClickListener(this);
            bh.analyzeHolder.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        final MainActivity act = ActivityHelper.getMainActivity(this);
        if (act != null) {
            // A null view gives a null id, so neither branch runs.
            Integer id = v != null ? v.getId() : null;
            if (id != null && id == R.id.home_holder) {
                act.navigate(R.id.app_home, -1);
            } else if (id != null && id == R.id.analyze_holder) {
                act.navigate(R.id.analyzer, -1);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Detach listeners so the programmatic unchecking below does not call back here
        getB().cbInternal.setOnCheckedChangeListener(null);
        getB().cbExternal.setOnCheckedChangeListener(null);
        Integer id = buttonView != null ? buttonView.getId() : null;
        // Unchecking a box saves nothing, so the stored mode stays at its old value even when both
        // boxes end up unchecked. Example: with internal checked, tapping external arrives here
        // with isChecked true; internal is unchecked without a callback, and mode 1 is saved with
        // the secondary storage path.
        if (id != null && id == R.id.cb_internal) {
            if (isChecked) {
                getB().cbExternal.setChecked(false);
                spref.edit().putString(getString(R.string.widget_storage_path_key), CommonUtils.primaryStorage().getPath())
                        .putInt(getString(R.string.widget_storage_mode_key), 0).apply();
            }
        } else if (id != null && id == R.id.cb_external) {
            if (isChecked) {
                getB().cbInternal.setChecked(false);
                spref.edit().putString(getString(R.string.widget_storage_path_key), CommonUtils.secondaryStorage().getPath())
                        .putInt(getString(R.string.widget_storage_mode_key), 1).apply();
            }
        }
        // Listeners must be reattached only after both boxes have their final state, or the next
        // user tap would be missed.
        getB().cbInternal.setOnCheckedChangeListener(this);
        getB().cbExternal.setOnCheckedChangeListener(this);
        final Context ctx = getContext();
        if (ctx != null) {
            // Ask any placed big widgets to redraw with the new storage choice
            final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(ctx);
            // The broadcast goes out on every change, unchecking included, but only when at least
            // one BigWidget is placed.
            final int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(ctx, BigWidget.class));
            if (appWidgetIds != null && appWidgetIds.length != 0) {
                final Intent updateIntent = new Intent(getActivity(), BigWidget.class);
                // The action string and the "appWidgetIds" extra match AppWidgetManager's standard
                // update action and widget-ids extra, which is what an AppWidgetProvider reads.
                updateIntent.setAction("android.appwidget.action.APPWIDGET_UPDATE");
                updateIntent.putExtra("appWidgetIds", appWidgetIds);
                final Activity activt = getActivity();
                if (activt != null) activt.sendBroadcast(updateIntent);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        b = WidgetHelpBinding.inflate(inflater, container, false);
        // The bottom bar and both previews are included layouts, so they are found by id inside
        // the inflated root and bound separately.
        bh = BottomHolderBinding.bind(getB().getRoot().findViewById(R.id.bottom_layout));
        smallWidget = SmallWidgetBinding.bind(getB().getRoot().findViewById(R.id.small_widget_layout));
        bigWidget = BigWidgetBinding.bind(getB().getRoot().findViewById(R.id.big_widget_layout));
        return getB().getRoot();
    }
}
