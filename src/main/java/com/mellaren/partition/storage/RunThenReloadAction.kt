package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then reload the listing.
 */
internal class RunThenReloadAction(
    private val action: () -> Unit,
    private val screen: StorageScreen
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenReload()
    private fun runThenReload() {
        action()
        // The inner action runs first. An exception from it skips reload().
        screen.getViewModel().controller().reload()
    }
}
