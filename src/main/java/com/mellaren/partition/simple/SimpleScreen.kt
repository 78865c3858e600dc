package com.mellaren.partition.simple

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mellaren.partition.activities.ActivityInterface
import kotlinx.coroutines.launch

class SimpleScreen {
    private lateinit var ai: ActivityInterface
    private lateinit var vmi: SimpleVMI

    private val effectContent: @Composable () -> Unit = { simpleBar() }

    private class ObserverDisposable(
        private val lifecycleOwner: LifecycleOwner,
        private val observer: LifecycleEventObserver,
    ) : DisposableEffectResult {
        /**
         * Removing the observer on dispose keeps it from outliving the effect that added it.
         */
        override fun dispose() = lifecycleOwner.lifecycle.removeObserver(observer)
    }

    private inner class ResumeObserver() : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            when (event) {
                // Refreshes on every resume, including returns from other screens; other events
                // are ignored.
                Lifecycle.Event.ON_RESUME -> vmi.actions.refresh()
                else -> return
            }
        }
    }

    private class ToggleAction (
        private val state: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            state.value = !state.value
        }
    }

    private inner class CacheClickAction(
        private val tag: String
    ) : () -> Unit {
        override fun invoke() {
            // Only this exact tag cleans the cache; any other tag is used as a navigation
            // destination.
            val cleanCache = tag == "clean_cache_tag"

            if (cleanCache) ai.contentHost.cleanCache(tag) else ai.activity.navigateTo(tag)
        }
    }

    private inner class LaunchAction() : () -> Unit {
        override fun invoke() {
            // Runs in the activity's scope, so the work ends when that scope is cancelled.
            ai.scope.launch {
                ai.dataSource.state().f()
            }
        }

    }

    private class ZeroCallbackAction (
        private val onItemSelected: (Int) -> Unit
    ) : () -> Unit {
        /**
         * Always reports index 0; OneCallbackAction reports 1.
         */
        override fun invoke() = onItemSelected(0)
    }

    private class OneCallbackAction (
        private val onItemSelected: (Int) -> Unit
    ) : () -> Unit {
        override fun invoke() = onItemSelected(1)
    }
}
