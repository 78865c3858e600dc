/*
 * Function object that flips a shared boolean state on each call: false becomes true, and true
 * becomes false.
 */
package com.mellaren.partition.storage

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/**
 * Toggles a boolean flag on invocation.
 */
internal class ToggleFlagAction(
    private val flag: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() = toggleFlag()
    private fun toggleFlag() {
        flag.value = !flag.value
    }
}
