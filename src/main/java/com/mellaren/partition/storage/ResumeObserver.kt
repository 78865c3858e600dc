/*
 * Lifecycle observer that forwards only ON_RESUME to the view model's controller and ignores every
 * other event.
 */
package com.mellaren.partition.storage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Observer that notifies the view model when the screen resumes.
 */
internal class ResumeObserver(
    private val screen: StorageScreen
) : LifecycleEventObserver {

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // This runs on every resume event the owner dispatches.
            Lifecycle.Event.ON_RESUME -> screen.getViewModel().controller().onResume()
            else -> Unit
        }
    }
}
