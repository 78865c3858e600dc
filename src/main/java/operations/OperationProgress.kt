package operations

import android.content.Context
import android.os.PowerManager

/** One report of a FileOperation: state 1 progress, state 0 start (isActive) or end with its result. */
data class OperationProgress(val state: Int, val text: String, val isActive: Boolean)

/** Whether StorageService is running an operation. */
object ServiceState {
    @Volatile
    private var running = false

    @JvmStatic
    fun setRunning(running: Boolean) {
        this.running = running
    }

    @JvmStatic
    fun isRunning() = running
}

/** The one partial wake lock that keeps the CPU on while StorageService works. */
object WakeLocks {
    private var lock: PowerManager.WakeLock? = null

    @JvmStatic
    @Synchronized
    fun get(context: Context): PowerManager.WakeLock? {
        if (lock == null) lock = context.getSystemService(PowerManager::class.java)?.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "partition:file_operation")
        return lock
    }
}
