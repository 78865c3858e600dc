/*
 * Loads items into the ItemsState held in owner.state, in one of three ways chosen by caseId. Case
 * 0 writes a loading copy of the state, collects a flow built from owner.items on
 * FlowDispatchers.worker into a CaseCollector, and then writes copyWithErrorCleared. Case 1 and
 * the remaining case write a loading copy, pause 300 ms, fetch a page for owner.currentQuery(),
 * and store the returned list. Case 1 calls repository.fetch directly, while the last case runs a
 * FetchBlock in withContext on Dispatchers2.background. Each case writes its final state both
 * after success and, inside try/catch, before rethrowing a failure.
 */
package unnamed

class RefreshItemsCoroutine(
    @JvmField val owner: RefreshItemsHost,
    continuation: CoroutineContinuation?,
    @JvmField val caseId: Int,
) : SuspendLambdaBase(2, continuation), Lambda2 {
    @JvmField
    var label: Int = 0

    /**
     * The copy keeps owner and caseId and starts at label 0. Any caseId above 1 maps to 2.
     */
    override fun create(continuation: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        val caseId = this.caseId
        val owner = this.owner
        return when (caseId) {
            0 -> RefreshItemsCoroutine(owner, continuation, 0)
            1 -> RefreshItemsCoroutine(owner, continuation, 1)
            else -> RefreshItemsCoroutine(owner, continuation, 2)
        }
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        val caseId = this.caseId
        val unit = UnitValue.INSTANCE
        val continuation = second as CoroutineContinuation?
        return when (caseId) {
            0 -> (create(continuation, first) as RefreshItemsCoroutine).invokeSuspend(unit)
            1 -> (create(continuation, first) as RefreshItemsCoroutine).invokeSuspend(unit)
            else -> (create(continuation, first) as RefreshItemsCoroutine).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val caseId = this.caseId
        val unit: Any = UnitValue.INSTANCE
        val suspended: Any = SuspendMarker.COROUTINE_SUSPENDED
        val owner = this.owner
        when (caseId) {
            0 -> {
                val state = owner.state
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume still writes the final state before being
                    // rethrown, just like a failure during setup.
                    try {
                        Support.throwOnFailure(result)
                    } catch (e: Throwable) {
                        state.updateState(null, copyWithErrorCleared(state.value as ItemsState))
                        throw e
                    }
                } else {
                    Support.throwOnFailure(result)
                    try {
                        state.updateState(null,
                            ItemsState.copyWith(state.value as ItemsState, true, null, false, 0, 0, null, null, 0, false,
                                null, 1022))
                        val items = owner.items
                        val flow = Delay.flow(CollectionBlock(items, null, 8))
                        // flowOn moves the upstream flow built from owner.items onto the worker
                        // dispatcher, while the collector keeps the caller's context.
                        val dispatchedFlow = Delay.flowOn(flow, FlowDispatchers.worker)
                        val collector = CaseCollector(11, owner)
                        // label is set before collect, so a suspended collect resumes in the
                        // label-1 branch.
                        this.label = 1
                        if (dispatchedFlow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        state.updateState(null, copyWithErrorCleared(state.value as ItemsState))
                        throw e
                    }
                }
                // This runs after collection finishes, whether it finished at once or after a
                // resume.
                state.updateState(null, copyWithErrorCleared(state.value as ItemsState))
                return unit
            }
            1 -> {
                val state = owner.state
                val label = this.label
                // Label 0 is a fresh start, 1 resumes after the delay, and 2 resumes with the
                // fetched result. Any other label is rejected before the try block, so no state is
                // written for it.
                if (label == 0) {
                    Support.throwOnFailure(result)
                } else if (label != 1 && label != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val fetched: Any?
                    if (label == 2) {
                        Support.throwOnFailure(result)
                        fetched = result
                    } else {
                        if (label == 1) {
                            Support.throwOnFailure(result)
                        } else {
                            // Only a fresh start writes the loading state and starts the delay, so
                            // resuming does not repeat either step.
                            state.updateState(null,
                                ItemsState.copyWith(state.value as ItemsState, true, null, false, 0, 0, null, null, 0,
                                    false, ErrorStyle.DEFAULT, 510))
                            this.label = 1
                            if (Delay.delay(300L, this) === suspended) {
                                return suspended
                            }
                        }
                        val repository = owner.repository
                        val pageIndex = owner.currentQuery().pageIndex
                        val pageSize = owner.currentQuery().pageSize
                        // label moves to 2 before the fetch, so a suspended fetch resumes with the
                        // page as result.
                        this.label = 2
                        fetched = repository.fetch(pageIndex, pageSize, this)
                        if (fetched === suspended) {
                            return suspended
                        }
                    }
                    // The fetched value, possibly null, is stored as the item list.
                    val list = fetched as List<*>?
                    state.updateState(null,
                        ItemsState.copyWith(state.value as ItemsState, false, list, false, 0, 0, null, null, 0, false, null,
                            1021))
                } catch (e: Throwable) {
                    state.updateState(null, copyWithEmptyItems(state.value as ItemsState))
                    throw e
                }
                // This runs after the list update, so it copies from the state that already holds
                // the fetched list.
                state.updateState(null, copyWithEmptyItems(state.value as ItemsState))
                return unit
            }
            else -> {
                val state = owner.state
                val label = this.label
                if (label == 0) {
                    Support.throwOnFailure(result)
                } else if (label != 1 && label != 2) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    val fetched: Any?
                    if (label == 2) {
                        Support.throwOnFailure(result)
                        fetched = result
                    } else {
                        if (label == 1) {
                            Support.throwOnFailure(result)
                        } else {
                            state.updateState(null,
                                ItemsState.copyWith(state.value as ItemsState, true, null, false, 0, 0, null, null, 0,
                                    false, ErrorStyle.DEFAULT, 510))
                            this.label = 1
                            if (Delay.delay(300L, this) === suspended) {
                                return suspended
                            }
                        }
                        val repository = owner.repository
                        val pageIndex = owner.currentQuery().pageIndex
                        val pageSize = owner.currentQuery().pageSize
                        this.label = 2
                        // This follows the same steps as case 1, but the fetch runs as a
                        // FetchBlock under withContext on Dispatchers2.background.
                        fetched = Coroutines.withContext(Dispatchers2.background, FetchBlock(repository, pageIndex, pageSize, null), this)
                        if (fetched === suspended) {
                            return suspended
                        }
                    }
                    val list = fetched as List<*>?
                    state.updateState(null,
                        ItemsState.copyWith(state.value as ItemsState, false, list, false, 0, 0, null, null, 0, false, null,
                            1021))
                } catch (e: Throwable) {
                    // The failure path and the success path apply the same final copy.
                    state.updateState(null, copyWithLoadingCleared(state.value as ItemsState))
                    throw e
                }
                state.updateState(null, copyWithLoadingCleared(state.value as ItemsState))
                return unit
            }
        }
    }

    /**
     * All three helpers pass the same argument values to ItemsState.copyWith. copyWithErrorCleared
     * differs from the other two only in the last integer.
     */
    companion object {
        @JvmStatic
        fun copyWithLoadingCleared(im: ItemsState): ItemsState {
            return ItemsState.copyWith(im, false, null, false, 0, 0, null, null, 0, false, null, 894)
        }

        @JvmStatic
        fun copyWithErrorCleared(im: ItemsState): ItemsState {
            return ItemsState.copyWith(im, false, null, false, 0, 0, null, null, 0, false, null, 1022)
        }

        @JvmStatic
        fun copyWithEmptyItems(im: ItemsState): ItemsState {
            return ItemsState.copyWith(im, false, null, false, 0, 0, null, null, 0, false, null, 894)
        }
    }
}
