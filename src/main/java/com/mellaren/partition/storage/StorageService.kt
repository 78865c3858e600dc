/*
 * Runs a file operation as a foreground service, building a FileOperation from the start intent's
 * extras and holding a wake lock while it works. onCreate prepares the notification channel, the
 * cancel PendingIntent and the notification builder, which onStartCommand then relies on. A cancel
 * intent aimed back at this same service stops the current worker. A coroutine collects
 * FileOperation's progress flow into the notification and stops the service when the flow ends.
 * onDestroy then clears the running flag, the notification, the pending intent, the scope and the
 * wake lock.
 */
package com.mellaren.partition.storage

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import com.mellaren.partition.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import operations.FileOperation
import operations.OperationProgress
import operations.ServiceState
import operations.WakeLocks

class StorageService : Service() {
    private var worker: FileOperation? = null
    private val job = Job()
    /**
     * Cancelling job in onDestroy cancels every coroutine launched here, including the progress
     * collector; the Main dispatcher keeps notification updates on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + job)
    private lateinit var builder: NotificationCompat.Builder

    private lateinit var cancelIntent: Intent
    private lateinit var notificationManager : NotificationManager

    private lateinit var piCancel : PendingIntent

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        cancelIntent =  Intent(applicationContext, StorageService::class.java)
            .setAction("com.mellaren.partition.action_storage_cancel")
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with request code 0 for this
        // intent, so only the newest one is live.
        piCancel = PendingIntent.getService(this, 0, cancelIntent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // Channels exist only on API 26 and later, and an existing channel is left as it is.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel("pt_channel_1") == null){
            // Set notification channels
            NotificationChannel(
                "pt_channel_1",
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_DEFAULT
            ).apply {
                enableLights(false)
                enableVibration(false)
                setSound(null, null)
                notificationManager.createNotificationChannel(this)
            }
        }

        builder = NotificationCompat.Builder(this, "pt_channel_1").apply{
            setContentTitle(getString(R.string.file_operation))
            setSmallIcon(R.drawable.ic_24_stat_file_operation)
            addAction(R.drawable.ic_24_stat_cancel, getString(R.string.cancel), piCancel)
            setWhen(0)
            setOngoing(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Id 1 is the same id used by startForeground and notify, so this removes the progress
        // notification.
        notificationManager.cancel(1)
        piCancel.cancel()
        ServiceState.setRunning(false)
        job.cancel()
        // WakeLocks.get may return null, and release is attempted only while the lock is held.
        WakeLocks.get(applicationContext)?.let{
            if(it.isHeld) try{ it.release() }catch (e: Exception){
                Log.e(
                    StorageService::class.java.simpleName,
                    "Exception when releasing wakelock", e
                )
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // With START_STICKY the system can restart the service with a null intent; there is no
        // operation to resume, so it stops.
        if(intent == null){
            stopSelf()
        } else when(intent.action){
            "com.mellaren.partition.action_storage_cancel" -> scope.launch { worker?.stop() }
            else -> intent.extras?.let { extras ->
                ServiceState.setRunning(true)
                WakeLocks.get(applicationContext)?.let {
                    // The timeout of 30 * 60 * 1000 = 1,800,000 ms releases the lock even if
                    // onDestroy never runs.
                    if(!it.isHeld) it.acquire(30 * 60 * 1000L /*30 minutes*/ )
                }
                builder.setContentText("")
                // startForeground uses id 1, so later notify(1, ...) calls update this same
                // notification.
                startForeground(1, builder.build())
                worker = FileOperation(applicationContext, extras)
                worker?.start(scope)
                scope.launch {
                    try{
                        FileOperation.progressFlow().collect(object : FlowCollector<OperationProgress> {
                            override suspend fun emit(value: OperationProgress) {
                                when(value.state){
                                    1 -> {
                                        builder.setContentText(value.text)
                                        notificationManager.notify(1, builder.build())
                                    }
                                    // Cancelling the launch coroutine ends collect with a
                                    // CancellationException, so the finally block below still
                                    // runs.
                                    0 -> if(!value.isActive) this@launch.cancel()
                                }
                            }
                        })
                    }
                    finally { stopSelf() }
                }
            }
        }
        return START_STICKY
    }

    companion object {
        @JvmStatic
        fun isRunning() = ServiceState.isRunning()
    }
}
