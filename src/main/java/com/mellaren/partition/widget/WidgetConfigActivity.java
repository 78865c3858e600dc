/*
 * Configuration step run when a bar or circular widget is placed; it never sets a layout and
 * finishes inside onCreate. It reads the widget id, reports it back as canceled first, then checks
 * which provider owns the id. If FileUtils accepts the setup, it reports success, broadcasts an
 * update for just that id to the matching provider and shows a notice. Otherwise it keeps the
 * canceled result and shows an error toast.
 */
package com.mellaren.partition.widget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.mellaren.partition.R;

import java.util.Objects;

import unnamed.FileUtils;

public final class WidgetConfigActivity extends Activity {

  public int appWidgetId;
  public int isCircular;
  public Intent resultValue;

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    // 0 equals INVALID_APPWIDGET_ID and is used when the intent or its extras are missing.
    this.appWidgetId = (intent != null) && (intent.getExtras() != null) ? intent.getExtras().getInt("appWidgetId", 0) : 0;
    this.resultValue = new Intent();
    this.resultValue.putExtra("appWidgetId", this.appWidgetId);
    // Result 0 is RESULT_CANCELED. It is set before anything can fail, so an early exit tells the
    // host to drop the widget.
    setResult(0, this.resultValue);
    if (this.appWidgetId == 0) { finish(); return; }

    AppWidgetProviderInfo appWidgetInfo = AppWidgetManager.getInstance(this).getAppWidgetInfo(this.appWidgetId);
    ComponentName componentName = appWidgetInfo != null ? appWidgetInfo.provider : null;
    String className = componentName != null ? componentName.getClassName() : null;
    // Only an exact BarWidget class name counts as bar; null info or any other provider is treated
    // as circular.
    this.isCircular = !Objects.equals(className, BarWidget.class.getName()) ? 1 : 0;

    boolean supported = FileUtils.isSupported(this);
    if (supported) {
      setResult(RESULT_OK, this.resultValue);
      Intent intent1 = null;
      if (this.isCircular == 0) {
        intent1 = new Intent(getApplicationContext(), BarWidget.class);
        intent1.setClass(getApplicationContext(), BarWidget.class);
      } else {
        intent1 = new Intent(getApplicationContext(), CircularWidget.class);
        intent1.setClass(getApplicationContext(), CircularWidget.class);
      }
      // An explicit broadcast to the chosen provider runs its onUpdate for this one id, so the
      // widget is drawn at once.
      intent1.setAction("android.appwidget.action.APPWIDGET_UPDATE");
      intent1.putExtra("appWidgetIds", new int[]{this.appWidgetId});
      sendBroadcast(intent1);
      Toast.makeText(this, R.string.widget_notice, Toast.LENGTH_LONG).show();
    } else {
      setResult(0, this.resultValue);
      Toast.makeText(this, R.string.wid_inv_config, Toast.LENGTH_LONG).show();
    }
    finish();
  }
}
