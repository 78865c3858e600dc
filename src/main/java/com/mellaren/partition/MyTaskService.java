/*
 * Runs a daily storage report as a periodic GCM task. When the task tagged
 * "task_tag_storage_report" fires and reports are enabled (the default), it compares the stored
 * last-alert time so that it alerts at most once every 30 days. It then computes the free-space
 * percentage of the data partition, posts a notification and records an analytics event. When the
 * preference is off, the run cancels every task of this service instead. The static schedule() and
 * cancel() switch the task on and off, and onInitializeTasks applies the same preference choice
 * when GCM asks for tasks to be re-created.
 */
package com.mellaren.partition;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.mellaren.partition.activities.MainActivity;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.PeriodicTask;
import com.google.android.gms.gcm.TaskParams;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class MyTaskService extends GcmTaskService {
    /**
     * The channel creation and the notification builder must use the same id.
     */
    static final String CHANNEL_ID = "storage_report";
    /**
     * This is set only in onRunTask, so showNotification and checkFreeSpace depend on a run having
     * started first.
     */
    private Context context;

    public MyTaskService() {
    }

    /** The report run in another component's context: MyJobService's daily job. */
    MyTaskService(Context base) {
        // attachBaseContext lets this instance resolve strings, preferences and system services
        // through the given context without being started as a service.
        attachBaseContext(base);
    }

    @Override
    public int onRunTask(TaskParams taskParams){
        context = this;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int result = 0;
        String taskTag = taskParams.getTag();
        if("task_tag_storage_report".equals(taskTag)){
            if(prefs.getBoolean(getString(R.string.reports_enable_key), true)){
                Long lastAlertTime = prefs.getLong(getString(R.string.reports_last_alert_millis_key), 0);
                Calendar cal = new GregorianCalendar();
                Long millis = cal.getTimeInMillis();
                // The L suffix keeps the product in long arithmetic: 30 days is 2,592,000,000 ms,
                // which would overflow an int. A first run reads 0 and so alerts at once.
                if((millis - lastAlertTime) >= 30L*24*60*60*1000){
                    // The timestamp is saved before the check runs, so the next alert waits 30
                    // days from now whatever the check does.
                    prefs.edit().putLong(getString(R.string.reports_last_alert_millis_key), millis).apply();
                    result = checkFreeSpace();
                }
            }else
                cancel(context);
        }
        return result;
    }

    private void showNotification(String text){
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction(getString(R.string.action_system_options));
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Both PendingIntents use request code 0 with FLAG_CANCEL_CURRENT, but their actions
        // differ. The system therefore treats them as separate intents, and creating the second
        // does not cancel the first.
        notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction(getString(R.string.action_main));
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only from API 26. Creating one again with an existing id does not add a
        // duplicate, so this runs on every report.
        if (mNotifyMgr != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            mNotifyMgr.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Internal Storage",
                    NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.ic_launcher))
                .setSmallIcon(R.drawable.ic_stat_file_operation)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setStyle(
                        new NotificationCompat.BigTextStyle().bigText(text))
                .setContentTitle("Internal Storage")
                .setContentText(text)
                .addAction(0, "Disable", pendingIntent).build();
        // The fixed id 2 makes each new report replace the previous one in the shade.
        if(mNotifyMgr != null && notification != null)
            mNotifyMgr.notify(2, notification);
    }

    @Override
    public void onInitializeTasks(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if(prefs.getBoolean(getString(R.string.reports_enable_key), true))
            schedule(this);
        else
            cancel(this);
    }

    private int checkFreeSpace(){
        int freeSpacePercent = 0;
        File recordDir = Environment.getDataDirectory();
        if(recordDir.exists()){
            Long totalSpace = recordDir.getTotalSpace();
            // Multiplying before dividing keeps whole percent precision. For example, 12 GB free
            // of 64 GB gives 1200/64 = 18, truncated. A missing directory or a zero total reports
            // 0%.
            if(totalSpace > 0)
                freeSpacePercent =
                        (int) ((recordDir.getFreeSpace() * 100) / totalSpace);
            else
                freeSpacePercent = 0;
        }else
            freeSpacePercent = 0;

        if (freeSpacePercent != -1){
            showNotification(freeSpacePercent + "% free. " + context.getString(R.string.touch_or_swipe));
            ((PartitionApplication) context.getApplicationContext()).trackEvent(false,"Alert",null, (long) 1);
        }

        return 0;
    }

    public static void cancel(Context context){
        // This cancels every task registered for this service class, not just the report tag.
        GcmNetworkManager.getInstance(context.getApplicationContext())
                .cancelAllTasks(MyTaskService.class);
    }

    public static void schedule(Context context){
        // The period is given in seconds, so this is one day, and a persisted task survives a
        // reboot.
        GcmNetworkManager.getInstance(context.getApplicationContext())
                .schedule(
                        new PeriodicTask.Builder()
                                .setService(MyTaskService.class)
                                .setTag("task_tag_storage_report")
                                .setPeriod(24 * 60 * 60 * 1L)
                                .setRequiredNetwork(2)
                                .setRequiresCharging(false)
                                .setPersisted(true)
                                .build());
    }
}
