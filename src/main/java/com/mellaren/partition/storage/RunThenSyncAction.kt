package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then trigger a sync.
 */
internal class RunThenSyncAction(
    private val action: () -> Unit,
    private val screen: StorageScreen
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenSync()
    private fun runThenSync() {
        action()
        // The inner action runs first. If it throws, sync() is not called.
        screen.getViewModel().controller().sync()
    }
}
