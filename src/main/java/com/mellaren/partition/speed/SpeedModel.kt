/*
 * Measures unbuffered read or write throughput of a path through the native library and streams
 * progress while the test runs. Each run method first checks stop_flag, then launches speedTask on
 * the IO dispatcher. The native call advances byteSize while it runs. The calling coroutine
 * samples byteSize every 100 ms and emits a SpeedProgress until the launched job is no longer
 * active.
 */
package com.mellaren.partition.speed

import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import speedtest.SpeedProgress

class SpeedModel {
    /**
     * In the shown methods this is read only before a task is launched, so setting it mid-test
     * does not end the polling loops here.
     */
    var stop_flag: Boolean = false
    // Updated by the native library while a test is running
    var byteSize: Long = 0

    fun resetByteSize() {
        byteSize = 0L
    }

    external fun readUnBuffered(path: String): Boolean
    external fun writeUnBuffered(path: String, target: String): Boolean

    companion object {
        init {
            System.loadLibrary("native-lib")
        }

        /**
         * The state argument picks the direction: 0 reads the path, anything else writes data from
         * /dev/zero into it. running is cleared only after the native call returns, so a cancelled
         * or failed job leaves it true.
         */
        private val speedTask: suspend (SpeedModel, Ref.BooleanRef, String, Int) -> Unit = { nm, running, path, state ->
            nm.resetByteSize()
            if (state == 0) {
                // The Boolean results of both native calls are discarded.
                nm.readUnBuffered(path)
            } else nm.writeUnBuffered("/dev/zero", path)
            running.element = false
        }

        // Runs the test in the background and emits progress every 100 ms until it finishes
        @JvmStatic
        suspend fun runReadSpeedTest(model: SpeedModel, scope: CoroutineScope, path: String, collector: FlowCollector<SpeedProgress>): Boolean {
            val start = System.currentTimeMillis()
            val running = Ref.BooleanRef()
            running.element = true
            var currentTime: Long
            var currentValue: String
            var speedStr: String
            var sizeF: Float
            var speed: Float
            if (model.stop_flag) return false
            val job = scope.launch(Dispatchers.IO) {
                speedTask(model, running, path, 0)
            }
            // Waiting first makes the elapsed time at least about 100 ms before the first
            // division.
            delay(100)
            while (true) {
                currentTime = System.currentTimeMillis()
                currentValue = String.format(Locale.US, "%.2f", model.byteSize.toFloat() / (1024 * 1024))
                sizeF = ((model.byteSize.toFloat() / (1024 * 1024)))//in mb
                // Example: 524288000 bytes after 2000 ms is 500 MB over 2 s, which gives 250 MB/s,
                // then 250 / 1024 ≈ 0.244 GB/s.
                speed = (sizeF / ((currentTime - start).toFloat() / 1000))
                speedStr = String.format(Locale.US, "%.2f", speed)
                speed /= 1024f//GB
                // Caps the gauge fraction at 1. A NaN speed also fails the comparison and becomes
                // 1.
                if (!(speed <= 1f)) speed = 1f
                collector.emit(SpeedProgress(2, currentValue, speedStr, speed))
                // The check comes after emit, so one last sample is sent after the job ends.
                if (!job.isActive) break
                delay(100)
            }
            // This is false when speedTask reached its end, and true if the job stopped before
            // clearing it.
            return running.element
        }

        // Runs the test in the background and emits progress every 100 ms until it finishes
        @JvmStatic
        suspend fun runWriteSpeedTest(model: SpeedModel, scope: CoroutineScope, path: String, collector: FlowCollector<SpeedProgress>): Boolean {
            val start = System.currentTimeMillis()
            val running = Ref.BooleanRef()
            running.element = true
            var currentTime: Long
            var currentValue: String
            var speedStr: String
            var sizeF: Float
            var speed: Float
            if (model.stop_flag) return false
            val job = scope.launch(Dispatchers.IO) {
                speedTask(model, running, path, 1)
            }
            delay(100)
            while (true) {
                currentTime = System.currentTimeMillis()
                currentValue = String.format(Locale.US, "%.2f", model.byteSize.toFloat() / (1024 * 1024))
                sizeF = ((model.byteSize.toFloat() / (1024 * 1024)))//in mb
                speed = (sizeF / ((currentTime - start).toFloat() / 1000))
                speedStr = String.format(Locale.US, "%.2f", speed)
                speed /= 1024f//GB
                if (!(speed <= 1f)) speed = 1f
                // The first argument is 1 for write here and 2 for read above.
                collector.emit(SpeedProgress(1, currentValue, speedStr, speed))
                if (!job.isActive) break
                delay(100)
            }
            return running.element
        }
    }
}
