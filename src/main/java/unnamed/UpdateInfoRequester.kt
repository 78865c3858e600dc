package unnamed

import android.util.Log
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
            // The loading state is set before the path lookup, so it is shown even when no scan
            // runs.
            state.setState(LoadingUpdate(m).invoke(state.value))
            m.settings().let {
                // Mode 0 scans the fixed path and 1 the removable one; any other mode skips the
                // scan.
                when (it.mode) {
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
            // Runs even when the scan throws, so loading is cleared and progress reset to 0.
            state.updateState(null, withLoadedItems(halo, state.value))
        }
    }

    suspend fun requestUpdate(m: Disposable, dv1: UpdateCallback, forced: Boolean) {
        // Only forced requests skip the 2-second wait.
        if (!forced) Delay.suspendFor(2_000)
        val manager = m.manager
        val a: UpdateService = manager.service
        val a1: String = manager.context.packageName

        // Without a connection the request is never posted and the task fails at once with code
        // -9.
        val ol = when (val a2 = a.connection) {
            null -> {
                val type = -9
                val e = UpdateService.logger
                val os = arrayOf<Any>(type)
                // 6 is Log.ERROR, so the error is logged only when that level is enabled for the
                // tag.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", PlayLogger.format(e.tag, "onError(%d)", os))
                }
                TaskResults.failed(UpdateException(type))
            }

            else -> {
                UpdateService.logger.info("requestUpdateInfo(%s)", a1)
                val fe1 = TaskSource()
                val lh = RequestTask(a, fe1, a1, fe1)
                // Both tasks share fe1, whose task is what the listeners below attach to.
                val lh1 = RequestTask(a2, fe1, fe1, lh, 2)
                a2.handler().post(lh1)
                fe1.task
            }
        }

        val eh1 = UpdateSuccessHandler(m, dv1, forced)
        val d = SuccessAdapter(3, eh1)

        // Success and failure handlers both run on the main executor.
        ol.onSuccess(MainExecutors.main, d)
        ol.onFailure(MainExecutors.main, UpdateFailureHandler(dv1, forced))
    }

    suspend fun fetchWithCallback(
        m: GestureTarget,
        dv1: ComposableCallback,
        forced: Boolean
    ) = m.perform(forced, CallbackBlock(null, dv1, m, forced))

    suspend fun scaleAnimate(m: AnimatedFloat, d: ScaleSpec, forced: Boolean) {
        // A forced run scales to full size, otherwise to 0.8.
        val f = if (forced) 1.0f else 0.8f
        m.animateTo(f, d)
    }
}
