/*
 * Function object that sets the shared prompt state to true; repeated calls leave it true.
 */
package com.mellaren.partition.storage

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Sets the prompt flag.
 */
internal class ShowPromptAction(
    private val fab: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = showPrompt()
    private fun showPrompt() {
        fab.value = true
    }
}
