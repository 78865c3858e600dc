/*
 * Shows how much space is free on a chosen storage location in a home-screen widget, as a number,
 * a unit and a level picture. Both the system's update callback and the widget's own tap broadcast
 * lead to refreshWidget. refreshWidget reads the mode and path from the default shared
 * preferences, measures the location and pushes one RemoteViews to every instance of this
 * provider. A tap refreshes the widget, but a second tap within 500 ms opens MainActivity instead.
 */
package com.mellaren.partition.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.io.File;
import java.util.Locale;
import java.util.Objects;

import unnamed.FileUtils;

public final class BigWidget extends AppWidgetProvider {

    /**
     * Static so the time of the previous tap outlives the receiver object that handled it; it
     * starts at zero again whenever the process restarts.
     */
    private static long lastKickTime = 0L;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the kick action is handled here; every other broadcast goes to the superclass,
        // which dispatches the update callbacks.
        if (Objects.equals(intent != null ? intent.getAction() : null, context.getString(R.string.action_widget_kick))) {

            // When unsupported, a tap only shows a toast and leaves lastKickTime unchanged.
            if (!FileUtils.isSupported(context)) {
                Toast.makeText(context, context.getString(R.string.wid_inv_config), Toast.LENGTH_SHORT).show();
                return;
            }

            // Example: a tap at 1000 ms refreshes and records 1000; a tap at 1300 ms gives 300 <
            // 500 and opens the app. That tap does not record its time, so further taps are still
            // measured from 1000.
            long timeNow = System.currentTimeMillis();

            // a second tap shortly after the first opens the app
            if (timeNow - lastKickTime < 500) {
                Intent openIntent = new Intent(context, MainActivity.class);

                // NEW_TASK is needed because the activity is started from an application context
                // rather than an activity.
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                openIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                openIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                try {
                    context.getApplicationContext().startActivity(openIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }

            lastKickTime = timeNow;
            refreshWidget(context);
        } else
            super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // With no context or no widget ids there is nothing to draw.
        if (context == null || appWidgetIds == null || appWidgetIds.length == 0)
            return;

        refreshWidget(context);
    }

    private void refreshWidget(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Modes 0 and 1 use the stored path; any other value, including the -1 default when
        // nothing is stored, falls back to primary external storage.
        int mode = sharedPreferences.getInt(context.getString(R.string.widget_storage_mode_key), -1);
        File file;
        if (mode == 0 || mode == 1) {
            String filePath = sharedPreferences.getString(context.getString(R.string.widget_storage_path_key), null);
            file = filePath != null ? new File(filePath) : null;
        } else
            file = Environment.getExternalStorageDirectory();

        String freeSpaceText, freeSpaceUnit;
        int freeSpaceLevel;

        // A missing path or a location that does not exist gives blank text and an empty level.
        if (file == null || !file.exists()) {
            freeSpaceText = "";
            freeSpaceUnit = "";
            freeSpaceLevel = 0;
        } else {
            long totalSpace = file.getTotalSpace();
            long freeSpace = file.getFreeSpace();
            // Percentage used, e.g. 64 GB total with 16 GB free gives 75.
            freeSpaceLevel = (int) (100f * (totalSpace - file.getFreeSpace()) / totalSpace);

            // Example: 16 GB free shows "16 GB", 2 GB shows "2.0 GB" and 500 MB shows "500 MB".
            // Below 1 MB the amount is shown in KB.
            if (freeSpace > 10737418240L) { // 10G
                freeSpaceText = String.format(Locale.US, "%.0f", freeSpace / 1073741824f);
                freeSpaceUnit = "GB";
            } else {
                if (freeSpace > 1047527424L) { // 999M
                    freeSpaceText = String.format(Locale.US, "%.1f", freeSpace / 1073741824f);
                    freeSpaceUnit = "GB";
                } else {
                    if (freeSpace < 1048576L) {
                        freeSpaceText = String.format(Locale.US, "%.0f", freeSpace / 1024f);
                        freeSpaceUnit = "KB";
                    } else {
                        freeSpaceText = String.format(Locale.US, "%.0f", freeSpace / 1048576f);
                        freeSpaceUnit = "MB";
                    }
                }
            }
        }

        // When unsupported, the measured values are overridden with "0 GB" and an empty level.
        if (!FileUtils.isSupported(context)) {
            freeSpaceLevel = 0;
            freeSpaceText = String.valueOf(freeSpaceLevel);
            freeSpaceUnit = "GB";
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.big_widget);

        views.setImageViewResource(R.id.widget_icon, mode == 1 ? R.drawable.ic_sdcard_icon : R.drawable.ic_storage_icon);
        views.setImageViewBitmap(R.id.widget_level, StorageWidget.createLevelBitmap(context, freeSpaceLevel));
        views.setTextViewText(R.id.widget_text, freeSpaceText);
        views.setTextViewText(R.id.widget_units, freeSpaceUnit + " " + context.getString(R.string.free));

        // The tap broadcast targets this class with the kick action, so it comes back into
        // onReceive. FLAG_CANCEL_CURRENT replaces the earlier pending intent with the same request
        // code.
        Intent intent = new Intent(context, BigWidget.class);
        intent.setAction(context.getString(R.string.action_widget_kick));
        views.setOnClickPendingIntent(R.id.big_widget_layout,
                PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        try {
            // The update goes to all instances of this provider at once; if it throws, the widget
            // keeps its previous content.
            appWidgetManager.updateAppWidget(new ComponentName(context, BigWidget.class), views);
        } catch (RuntimeException e) { /* update failures are ignored */ }
    }
}
