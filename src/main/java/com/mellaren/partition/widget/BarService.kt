/*
 * Runs a short foreground service that refreshes the bar widget. onCreate prepares the
 * notification channel, a notification whose tap broadcasts the stop action to BarWidget, and the
 * builder. onStartCommand, on the update action only, goes foreground, sets isRunning and runs
 * WidgetUpdater on a background coroutine, then stops itself. onDestroy cancels the pending
 * intent, the notification and the coroutine job and clears isRunning.
 */
package com.mellaren.partition.widget

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.mellaren.partition.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BarService : Service() {

    companion object {
        /**
         * Volatile so a write here is visible to reads on any thread.
         */
        @Volatile
        var isRunning = false
    }

    private lateinit var builder: NotificationCompat.Builder
    private lateinit var mNM: NotificationManager
    private lateinit var piStop: PendingIntent
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        mNM = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val stopIt = Intent(applicationContext, BarWidget::class.java)
        stopIt.action = getString(R.string.action_bar_stop)
        piStop = PendingIntent.getBroadcast(this@BarService, 0,
                stopIt, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The channel is made once and only on Android O and later, where notifications need one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNM.getNotificationChannel("pt_channel_2") == null) {
            val channel = NotificationChannel("pt_channel_2",
                    getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.setSound(null, null)
            mNM.createNotificationChannel(channel)
        }
        builder = NotificationCompat.Builder(this, "pt_channel_2").apply {
            setContentTitle(getString(R.string.bar_widget))
            setContentIntent(piStop)
            setSmallIcon(R.drawable.ic_stat_refresh)
            setWhen(0)
            setOngoing(true)
            setContentText(getString(R.string.touch_to_stop))
        }
    }

    override fun onDestroy() {
        piStop.cancel()
        // Id 2 is the one passed to startForeground.
        mNM.cancel(2)
        job.cancel()
        isRunning = false
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.action?.let {
            if (it == getString(R.string.action_bar_widget_update)) {
                startForeground(2, builder.build())
                isRunning = true
                scope.launch {
                    WidgetUpdater(this@BarService).update()
                    // Stopping after the update triggers onDestroy, which clears the flag and
                    // cancels the scope.
                    stopSelf()
                }
            }
        }
        // Other actions and a null intent do nothing here.
        return Service.START_STICKY
    }

}
