package com.mellaren.partition.storage

import androidx.compose.runtime.State
import kotlin.jvm.internal.Lambda

/**
 * Run an inner action then toggle the selection-visible flag inside the controller.
 */
internal class RunThenToggleAction(
    private val action: () -> Unit,
    private val screen: StorageScreen,
    private val selection: State<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = runThenToggle()
    private fun runThenToggle() {
        action()
        // Selection is read after the inner action runs, so any change the action made is what
        // gets inverted.
        screen.getViewModel().controller().setSelectionVisible(!selection.value)
    }
}
