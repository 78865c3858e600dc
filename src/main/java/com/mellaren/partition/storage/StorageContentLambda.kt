/*
 * Composable slot that delegates to the screen's storage bar. It skips when the change flags and
 * composer allow it, and emits trace events only while tracing is active.
 */
package com.mellaren.partition.storage

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.internal.Lambda

/**
 * Content lambda; displays the storage bar.
 */
internal class StorageContentLambda(
    private val screen: StorageScreen
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    fun renderContent(composer: Composer, changed: Int) {
        // With changed = 2 the masked value equals 2, so a skipping composer reuses the previous
        // output; any other pattern, such as 0, recomposes.
        if ((changed and 0x0000000b != 0x00000002) || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1534543866,
                    changed,
                    -1,
                    "com.mellaren.partition.storage.StorageScreen.Effects.<anonymous>.<anonymous> (StorageScreen.kt:740)"
                )
            }
            screen.invokeStorageBar(composer, 0x00000008)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    override fun invoke(composer: Composer, i: Int) = renderContent(composer, i)
}
