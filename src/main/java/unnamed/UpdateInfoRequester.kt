/*
 * Loads the item list into the view model's UI state and sets scale targets for an animation.
 */
package unnamed

import kotlinx.coroutines.withContext

class UpdateInfoRequester {
    companion object {
        /**
         * Returns a copy of [h] holding the loaded [list].
         */
        @JvmStatic
        fun withLoadedItems(list: List<PartInfo>, h: ItemsState): ItemsState = h.copy(
            loading = false,
            list = list,
            progress = 0
        )
    }

    suspend fun loadItems(m: ItemsViewModel, forced: Boolean) {
        val state = m.uiState
        try {
            state.setState(LoadingUpdate(m).invoke(state.value))
            m.settings().let {
                when (it.mode) {
                    // Mode 0 scans the fixed path and mode 1 the removable one. Any other mode, or
                    // a null path, skips scanning, but the finally block still publishes a list.
                    0 -> it.fixedPath
                    1 -> it.removablePath
                    else -> null
                }
            }?.let { path ->
                Delay.flowOn(
                    Delay.flow(ItemsFlowBlock(forced, m.scanner, path, m.settings().mode, null)),
                    IoScheduler
                ).collect(ItemCollector(0, m))
            }
        } finally {
            // Update the UI with the loaded items
            val halo = withContext(Dispatchers2.Default, ItemsLoadBlock(m, null, 0))
            // Because this runs in finally, loading is cleared and progress reset to 0 even when
            // the scan throws.
            state.updateState(null, withLoadedItems(halo, state.value))
        }
    }

    suspend fun fetchWithCallback(
        m: GestureTarget,
        dv1: ComposableCallback,
        forced: Boolean
    ) = m.perform(forced, CallbackBlock(null, dv1, m, forced))

    suspend fun scaleAnimate(m: AnimatedFloat, d: ScaleSpec, forced: Boolean) {
        // A forced call animates to full scale; otherwise the target is 0.8.
        val f = if (forced) 1.0f else 0.8f
        m.animateTo(f, d)
    }
}
