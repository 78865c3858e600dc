/*
 * Widget provider that shows storage use and free space for one volume per widget. onUpdate hands
 * the widget ids to CircularJobs. A tap broadcasts the kick action back here with the widget id,
 * and onReceive then either runs a kick job or, on a second tap within 500 ms, opens MainActivity;
 * it shows a toast instead when FileUtils reports the setup unsupported. updateWidget builds the
 * RemoteViews from the size and theme preferences and a StorageUsage, and installs the click
 * intent that closes this loop.
 */
package com.mellaren.partition.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.util.Arrays;
import java.util.Locale;

import unnamed.CircularJobs;
import unnamed.FileUtils;
import unnamed.StorageUsage;
import unnamed.WidgetBitmaps;

public final class CircularWidget extends AppWidgetProvider {

  /**
   * Shared by every circular widget in the process, so taps on two different widgets within 500 ms
   * also count as a double tap; it returns to 0 when the process restarts.
   */
  public static long lastKickTime = 0L;
  public static final int defaultFlag;

  @Override
  public final void onUpdate(Context _c, AppWidgetManager _m, int[] _appWidgetIds) {
    // Skips the job when there is no context or no widget id to update.
    if ((_c != null) && (_appWidgetIds != null) && (!(_appWidgetIds.length == 0))) {
      CircularJobs.CircularUpdateJob(_c, _appWidgetIds, this);
    }
  }

  @Override
  public final void onReceive(Context _c, Intent _i) {
    String str = _i != null ? _i.getAction() : null;
    // Any other action goes to the base class, which dispatches the standard widget broadcasts to
    // onUpdate and related callbacks.
    if ((str != null) && (str.equals("com.mellaren.partition.action_widget_kick"))) {
      if (FileUtils.isSupported(_c)) {
        long now = System.currentTimeMillis();
        // lastKickTime moves only on a kick. Taps at 1000, 1300 and 1400 ms give one kick and then
        // two app launches, and the next kick needs 1500 ms or later.
        if ((now - lastKickTime) >= 500L) {
          lastKickTime = now;
          // A missing extra yields INVALID_APPWIDGET_ID, the same value updateWidget returns early
          // on.
          int _appWidgetId = _i.getIntExtra("appWidgetId", AppWidgetManager.INVALID_APPWIDGET_ID);
          CircularJobs.CircularKickJob(_c, this, _appWidgetId);
        } else {
          // a second tap within half a second opens the app
          Intent i = new Intent();
          i.setAction("com.mellaren.partition.action_widget_circular");
          i.setClass(_c, MainActivity.class);
          // NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TASK then
          // clears the task the activity lands in, and NO_HISTORY keeps it off the back stack once
          // the user leaves it.
          i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
          i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
          try {
            _c.getApplicationContext().startActivity(i);
          }
          catch (Exception _e) {
            _e.printStackTrace();
          }
        }
      } else {
        Toast.makeText(_c, R.string.wid_inv_config, Toast.LENGTH_SHORT).show();
      }
    } else {
      super.onReceive(_c, _i);
    }
  }

  public static final void updateWidget(CircularWidget widget, Context _c, int wid, StorageUsage sui, boolean isSdCard, boolean no_ani) {
    if (wid == AppWidgetManager.INVALID_APPWIDGET_ID) return;
    Resources res = _c.getResources();
    float scale = res.getDisplayMetrics().density;
    // Values 0 and 1 pick the smaller presets below; any other value keeps the 32 sp text and the
    // 1.1 and 1.3 scales.
    int sz = PreferenceManager.getDefaultSharedPreferences(_c).getInt("circular_size", 0);
    float text_size = 32f;
    float i_scale = 1.1f;
    float b_scale = 1.3f;
    switch (sz) {
      case 0: text_size = 24f; i_scale = 1f; b_scale = 1f; break;
      case 1: text_size = 28f; i_scale = 1.05f; b_scale = 1.15f; break;
    }
    AppWidgetManager watm = AppWidgetManager.getInstance(_c);
    int theme = PreferenceManager.getDefaultSharedPreferences(_c).getInt("key_widgets_theme", 0);
    RemoteViews wv = new RemoteViews(_c.getPackageName(), R.layout.widget_circular);
    // Background edge in pixels. For example, size 1 on density 2.0 gives 1.15 x 2 x 140 = 322,
    // and the icon below gets 1.05 x 2 x 24 = 50.4.
    float w = b_scale * scale * 140f;
    float h = w;
    // Theme 0 picks the dark background, 1 the plain one and any other value the transparent one.
    int background = theme == 1 ? R.drawable.circular_widget_background : R.drawable.circular_widget_background_transparent;
    background = theme == 0 ? R.drawable.circular_widget_background_dark : background;
    wv.setImageViewBitmap(R.id.widget_background, WidgetBitmaps.drawable(_c, w, h, background));
    int blink = R.drawable.ic_24_widget_internal_dark;
    if (isSdCard) {
      blink = R.drawable.ic_24_widget_sdcard_dark;
    }
    // With no_ani set, the blinker view is removed from layout rather than only hidden.
    int blink_visibility = no_ani ? View.GONE : View.VISIBLE;
    wv.setViewVisibility(R.id.iv_blinker, blink_visibility);
    w = h = i_scale * scale * 24f;
    wv.setImageViewBitmap(R.id.widget_icon, WidgetBitmaps.drawable(_c, w, h, blink));
    // Percentage used, truncated: 30 of 64 gives 46. Float division by a zero total does not
    // throw; the cast turns 0/0 into 0 and a positive value over zero into Integer.MAX_VALUE.
    int level = (int) (100f * (float) sui.used / (float) sui.total);
    wv.setImageViewBitmap(R.id.widget_level, StorageWidget.createLevelBitmap(_c, ((b_scale * scale * 140f)), level));
    // Converts bytes to GiB by dividing by 1024 to the third power.
    float d = (float) sui.free / 1.0737418E9f;
    // At 100 GiB or more no decimals are shown, below that one: 12.34 GiB becomes 12.3 and 150.6
    // becomes 151.
    String format = (sui.free >= (long)(1024.0f * 1048576.0f * 100.0f)) ? "%.0f" : "%.1f";
    // Locale.US keeps a dot as the decimal separator whatever the device locale.
    String str = String.format(Locale.US, format, Arrays.copyOf(new Object[]{d}, 1));
    wv.setFloat(R.id.widget_text, "setTextSize", text_size);
    wv.setTextViewText(R.id.widget_text, str);
    wv.setTextViewText(R.id.widget_units, "GB free");
    Intent intent = new Intent(_c, CircularWidget.class);
    intent.setAction("com.mellaren.partition.action_widget_kick");
    intent.putExtra("appWidgetId", wid);
    // The widget id as request code keeps one PendingIntent per widget, because PendingIntent
    // matching ignores extras. FLAG_CANCEL_CURRENT replaces any older one, so the stored id is
    // current.
    PendingIntent pIntent = PendingIntent.getBroadcast(_c.getApplicationContext(), wid, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    wv.setOnClickPendingIntent(R.id.big_widget_layout, pIntent);
    watm.updateAppWidget(wid, wv);
  }

  static {
    // Re-assigns the initial values; defaultFlag gets its only value here.
    lastKickTime = 0L;
    defaultFlag = 0;
  }
}
