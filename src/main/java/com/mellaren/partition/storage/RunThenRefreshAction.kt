package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then refresh the listing.
 */
internal class RunThenRefreshAction(
    private val action: () -> Unit,
    private val screen: StorageScreen
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenRefresh()
    private fun runThenRefresh() {
        action()
        // The inner action runs first. An exception from it skips refresh().
        screen.getViewModel().controller().refresh()
    }
}
