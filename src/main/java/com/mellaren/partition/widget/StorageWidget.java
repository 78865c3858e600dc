/*
 * Draws a home-screen widget that shows free space on one storage location as a number with units
 * and as a round fill gauge of the percentage used. onUpdate and taps on the widget both end in
 * updateWidgetViews. That method reads the mode and path from default shared preferences, measures
 * the location, renders the gauge through createLevelBitmap and pushes one RemoteViews to every
 * instance of this provider. A second tap within 500 ms opens MainActivity instead.
 */
package com.mellaren.partition.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Environment;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.mellaren.partition.R;
import com.mellaren.partition.activities.MainActivity;

import java.io.File;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.FileUtils;

public final class StorageWidget extends AppWidgetProvider {

	/**
	 * Tap time of the last refresh. It is static, so all widget instances in the process share it,
	 * and it resets to 0 when the process is recreated.
	 */
	private static long lastClickTime = 0L;
	public static final Companion companion = new Companion(null);

	public static final class Companion {

		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// An empty or null id array skips the redraw. Otherwise the ids are not used, because the
		// update goes to every instance at once.
		if (context != null && appWidgetIds != null && !(appWidgetIds.length == 0)) {
			updateWidgetViews(context);
		}
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		if (context == null) return;
		WidgetHelper.onWidgetEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the tap broadcast built in updateWidgetViews carries this action. Every other
		// broadcast goes to the default provider handling, which in turn calls onUpdate and
		// onEnabled.
		if (Intrinsics.areEqual((Object)(intent != null ? intent.getAction() : null), (Object)context.getString(R.string.action_widget_kick))) {
			if (!FileUtils.isSupported(context)) {
				Toast.makeText(context, context.getString(R.string.wid_inv_config), Toast.LENGTH_SHORT).show();
				return;
			}
			// A second tap within 500 ms opens the app instead of refreshing
			long clickTime = System.currentTimeMillis();
			// An opening tap does not move lastClickTime, so the window stays anchored at the last
			// tap that refreshed.
			if(clickTime - lastClickTime < 500){
				Intent i = new Intent(context, MainActivity.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				try {
					context.getApplicationContext().startActivity(i);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				lastClickTime = clickTime;
				updateWidgetViews(context);
			}
		} else {
			super.onReceive(context, intent);
		}
	}

	private final void updateWidgetViews(Context context) {
		String freeUnits;
		int percentUsed;
		String megaFStr;
		float megaB;
		AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// -1 means no mode was ever stored, and it falls into the default branch.
		Integer type = Integer.valueOf(pref.getInt(context.getString(R.string.widget_storage_mode_key), -1));
		File path;
		switch (type){
			case 0:
			case 1:
				// Modes 0 and 1 need a saved path. If none is stored, the widget shows 0% and
				// empty text.
				String stored = pref.getString(context.getString(R.string.widget_storage_path_key), null);
				path = stored != null ? new File(stored) : null;
				break;
			default:
				path = Environment.getExternalStorageDirectory();
				break;
		}
		if (path == null || !path.exists()) {
			percentUsed = 0;
			freeUnits = "";
			megaFStr = freeUnits;
		} else {
			long bytesFreeL = path.getFreeSpace();
			long gigaB = path.getTotalSpace();
			// If the total is 0 the division gives NaN, and casting NaN to int yields 0.
			percentUsed = (int)(100.0f * (gigaB - path.getFreeSpace()) / gigaB);
			// Above this threshold the value is shown in GB with one decimal. Otherwise it is
			// shown as a whole number in MB, or in KB below 1 MiB.
			if (bytesFreeL > 1047527424L) {
				megaB = 1024.0f * 1024.0f * 1024.0f;
				float gigaF = (float)bytesFreeL / megaB;
				// megaB is reused here to hold the GB figure, not the divisor.
				megaB = gigaF;
				megaFStr = String.format(Locale.US, "%.1f", megaB);
				freeUnits = "GB";
			} else if (bytesFreeL >= 1048576L) {
				megaB = 1024.0f * 1024.0f;
				float megaF = (float)bytesFreeL / megaB;
				megaFStr = String.format(Locale.US, "%.0f", megaF);
				freeUnits = "MB";
			} else {
				megaFStr = String.format(Locale.US, "%.0f", (float) bytesFreeL / 1024);
				freeUnits = "KB";
			}
		}
		RemoteViews rV = new RemoteViews(context.getPackageName(), R.layout.storage_widget);
		// Only mode 1 gets the SD card icon.
		rV.setImageViewResource(R.id.widget_icon, type == 1 ? R.drawable.ic_sdcard_icon : R.drawable.ic_storage_icon);
		rV.setImageViewBitmap(R.id.widget_level, createLevelBitmap(context, percentUsed));
		rV.setTextViewText(R.id.widget_text, megaFStr);
		rV.setTextViewText(R.id.widget_units, freeUnits);

		Intent intent = new Intent(context, StorageWidget.class);
		intent.setAction(context.getString(R.string.action_widget_kick));

		// FLAG_CANCEL_CURRENT replaces the earlier tap intent that has the same request code 0.
		PendingIntent pIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		rV.setOnClickPendingIntent(R.id.widget_layout, pIntent);

		try {
			// Addressing the ComponentName updates all placed instances with the same views.
			widgetManager.updateAppWidget(new ComponentName(context, StorageWidget.class), rV);
		} catch (RuntimeException re) {
			// Failures to update the widget are ignored
		}
	}

	public static Bitmap createLevelBitmap(Context ctx, int val) {
		return createLevelBitmap(ctx, ctx.getResources().getDimension(R.dimen.widget_side), val);
	}

	/** A circle rawSize pixels wide, filled from the bottom to val percent of its height. */
	public static Bitmap createLevelBitmap(Context ctx, float rawSize, int val) {
		float borderWidth = ctx.getResources().getDimension(R.dimen.widget_border);
		Bitmap bmp = Bitmap.createBitmap((int)rawSize, (int)rawSize, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		// Moving the origin to the centre lets the circle's bounds be written as plus or minus the
		// radius.
		canvas.translate(rawSize/2, rawSize/2);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		rawSize /= 2;
		RectF rect = new RectF(-rawSize+borderWidth, -rawSize+borderWidth,
				(rawSize-borderWidth), (rawSize-borderWidth));
		float initY = rect.height() * val / 100f;
		// Let r be rawSize minus borderWidth. Then the angle is asin((r - initY)/r), where initY
		// is the fill height. For val 50, initY = r and the angle is 0, so the arc sweeps 0 to 180
		// degrees through the bottom half. For val 0 the sweep is 0. For val 100 it starts at -90
		// degrees and sweeps 360.
		double angRad = Math.asin((double)((rawSize - borderWidth) - initY)/(rawSize - borderWidth));
		paint.setShader(new LinearGradient(0,rect.bottom - initY, 0, rect.bottom, 0xD0FF9800, 0xD0E65100, Shader.TileMode.CLAMP));

		Path p = new Path();
		p.addArc(rect, (float) Math.toDegrees(angRad), (float) Math.toDegrees(Math.PI - 2*angRad));
		// Closing the path draws the chord between the arc's ends, which gives the flat top of the
		// fill.
		p.close();
		canvas.drawPath(p, paint);
		return bmp;
	}
}
