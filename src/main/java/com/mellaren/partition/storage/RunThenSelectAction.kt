package com.mellaren.partition.storage

import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then send the name of the first checked item to the view model.
 */
internal class RunThenSelectAction(
    private val action: () -> Unit,
    private val screen: StorageScreen
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenSelectChecked()
    private fun runThenSelectChecked() {
        action()
        val vm = screen.getViewModel()
        // Only the first checked item is sent. Nothing is sent when no item is checked or its name
        // is null.
        vm.items().firstOrNull { it.isChecked() }?.name()?.let { vm.send(Pair(1, it)) }
    }
}
