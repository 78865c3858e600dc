package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then stop the controller.
 */
internal class RunThenStopAction(
    private val action: () -> Unit,
    private val screen: StorageScreen
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenStop()
    private fun runThenStop() {
        // The inner action runs first. If it throws, stop() is not called.
        action()
        screen.getViewModel().controller().stop()
    }
}
