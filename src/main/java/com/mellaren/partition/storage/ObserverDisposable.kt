package com.mellaren.partition.storage

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Disposable handle that detaches the lifecycle observer from the screen's owner.
 */
class ObserverDisposable(
    private val owner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Removes only this observer. Removing an observer that was never added to this owner does
     * nothing.
     */
    override fun dispose() = owner.lifecycle.removeObserver(observer)
}
