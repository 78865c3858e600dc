/*
 * Runs one of several suspend blocks, chosen by the integer state fixed at construction, as a
 * coroutine state machine whose label field records where a block resumes. A caller goes through
 * invoke, which uses create to build a fresh instance with the same receiver (or, for block 12,
 * the scope value) and then runs invokeSuspend on it with Unit. invokeSuspend dispatches on state.
 * Each block starts at label 0, sets label before its suspending call and, on resume, checks the
 * result for failure and continues past that call. Several blocks write a view model's state flow,
 * and blocks 16 and 17 use the companion helpers to restore the UI state when their work finishes
 * or throws.
 */
package unnamed

import android.widget.Magnifier
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import com.mellaren.partition.speed.SpeedRepo
import java.nio.file.Path
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Acts as a two-argument function taking a scope (a page scope for block 9) and a continuation.
 * The second and third constructors pass arity 2 to the base; the first passes on the arity it is
 * given.
 */
public class CoroutineStateMachine : SuspendLambdaBase, TwoArgFunction {
    // Selects which of the suspend blocks this instance runs.
    @JvmField
    public val state: Int

    // The object the block works on; block 12 keeps its coroutine scope here.
    @JvmField
    public var receiver: Any? = null

    // Resume point of the state machine; block 9 keeps its page index here instead.
    @JvmField
    public var label: Int = 0

    /**
     * Builds a block-12 instance with a null receiver; create sets receiver to the scope value
     * right after construction.
     */
    public constructor(arity: Int, completion: CoroutineContinuation?) : super(arity, completion) {
        state = 12
    }

    /**
     * Block 9 stores its page in label instead of a resume point, so this block has no
     * label-driven resume logic; invokeSuspend passes label straight to scrollToPage. For example,
     * page 3 is stored as label = 3 and later scrolls the pager to page 3.
     */
    public constructor(pager: PagerController?, page: Int, completion: CoroutineContinuation?) : super(2, completion) {
        state = 9
        receiver = pager
        label = page
    }

    /**
     * General constructor for blocks whose receiver is the object they work on; label stays 0, the
     * entry point of every such block.
     */
    public constructor(receiver: Any?, completion: CoroutineContinuation?, state: Int) : super(2, completion) {
        this.state = state
        this.receiver = receiver
    }

    /**
     * Copies this instance into a fresh one for a new run, casting receiver to the type its block
     * expects, so a receiver of the wrong type fails here with ClassCastException rather than
     * partway through the block. Block 9 carries its page over in label, and any state outside 0
     * to 20 is rebuilt as 21.
     */
    override fun create(completion: CoroutineContinuation?, value: Any?): CoroutineContinuation {
        return when (state) {
            0 -> CoroutineStateMachine(receiver as StorageViewModel?, completion, 0)
            1 -> CoroutineStateMachine(receiver as EventSource?, completion, 1)
            2 -> CoroutineStateMachine(receiver as ToggleState?, completion, 2)
            3 -> CoroutineStateMachine(receiver as DragNode?, completion, 3)
            4 -> CoroutineStateMachine(receiver as ScrollTarget?, completion, 4)
            5 -> CoroutineStateMachine(receiver as ViewRequester?, completion, 5)
            6 -> CoroutineStateMachine(receiver as Loader?, completion, 6)
            7 -> CoroutineStateMachine(receiver as SettingsRepository?, completion, 7)
            8 -> CoroutineStateMachine(receiver as SheetState?, completion, 8)
            9 -> CoroutineStateMachine(receiver as PagerController?, label, completion)
            10 -> CoroutineStateMachine(receiver as MagnifierNode?, completion, 10)
            11 -> CoroutineStateMachine(receiver as ChannelOwner?, completion, 11)
            12 -> {
                val machine = CoroutineStateMachine(2, completion)
                // Block 12 ignores the old receiver and takes value, the scope handed to invoke,
                // because its loop tests that scope's isActive.
                machine.receiver = value
                machine
            }
            13 -> CoroutineStateMachine(receiver as BackgroundTask?, completion, 13)
            14 -> CoroutineStateMachine(receiver as Refresher?, completion, 14)
            15 -> CoroutineStateMachine(receiver as DetailsViewModel?, completion, 15)
            16 -> CoroutineStateMachine(receiver as SpeedViewModel?, completion, 16)
            17 -> CoroutineStateMachine(receiver as ScanViewModel?, completion, 17)
            18 -> CoroutineStateMachine(receiver as PointerInputNode?, completion, 18)
            19 -> CoroutineStateMachine(receiver as DataSource?, completion, 19)
            20 -> CoroutineStateMachine(receiver as SyncTask?, completion, 20)
            else -> CoroutineStateMachine(receiver as Updater?, completion, 21)
        }
    }

    /**
     * Creates a new instance bound to completion and runs it at once. For blocks 0, 10 and 15 it
     * returns COROUTINE_SUSPENDED whatever invokeSuspend gave back, and for block 9 it returns
     * Unit; every other block passes invokeSuspend's own result through, which is either the
     * marker or the block's value.
     */
    override fun invoke(scope: Any?, completion: Any?): Any? {
        val variant = this.state
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.instance
        when (variant) {
            0 -> {
                val coroutineScope = scope as CoroutineScopeHandle?
                (create(completion as CoroutineContinuation?, coroutineScope) as CoroutineStateMachine).invokeSuspend(unit)
                return suspended
            }
            9 -> {
                val pageScope = scope as PageScope?
                (create(completion as CoroutineContinuation?, pageScope) as CoroutineStateMachine).invokeSuspend(unit)
                return unit
            }
            10 -> {
                val coroutineScope = scope as CoroutineScopeHandle?
                (create(completion as CoroutineContinuation?, coroutineScope) as CoroutineStateMachine).invokeSuspend(unit)
                return suspended
            }
            15 -> {
                val coroutineScope = scope as CoroutineScopeHandle?
                (create(completion as CoroutineContinuation?, coroutineScope) as CoroutineStateMachine).invokeSuspend(unit)
                return suspended
            }
            else -> {
                val coroutineScope = scope as CoroutineScopeHandle?
                return (create(completion as CoroutineContinuation?, coroutineScope) as CoroutineStateMachine).invokeSuspend(unit)
            }
        }
    }

    /**
     * Entered with label 0 on the first run and with the resumed value afterwards; throwOnFailure
     * runs before result is used, so a failed call rethrows inside the block. A label that the
     * block never sets leads to the illegal-state error.
     */
    override fun invokeSuspend(result: Any?): Any? {
        var unit: Any? = UnitValue.instance
        var suspended: Any? = CoroutineMarker.COROUTINE_SUSPENDED
        when (state) {
            0 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultUtils.throwOnFailure(result)
                        Errors.unreachable()
                    }
                    suspended = null
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Refreshes first, then picks a default volume when none is selected: index 0
                    // if a primary volume exists, 1 if only a secondary exists, otherwise -1.
                    val viewModel = receiver as StorageViewModel
                    viewModel.refresh()
                    if (viewModel.uiState().selectedIndex == -1) {
                        val stateFlow = viewModel.stateFlow
                        val value = stateFlow.value as StorageUiState
                        stateFlow.updateState(
                            null,
                            StorageUiState.copy(
                                value, false,
                                if (viewModel.uiState().primaryVolume != null) 0
                                else if (viewModel.uiState().secondaryVolume != null) 1 else -1,
                                null, null, 0L, 0, 253
                            )
                        )
                    }
                    // When not busy and no items are listed, checks whether the repository still
                    // holds an entry with the selected index and records the answer as the
                    // selection's validity; an empty entries list gives false.
                    if (!viewModel.uiState().busy && viewModel.uiState().items.isEmpty()) {
                        val repository = viewModel.repository
                        val selectedIndex = viewModel.uiState().selectedIndex
                        val entries: CopyOnWriteArrayList<*> = repository.entries
                        val found = entries.any { (it as StorageEntry).index == selectedIndex }
                        viewModel.setSelectionValid(found)
                    }
                    // Suspends until cancellation, keeping this block's scope open; a resume at
                    // label 1 only rethrows a failure and otherwise reaches the unreachable call.
                    this.label = 1
                    CoroutineUtils.awaitCancellation(this)
                }
                return suspended
            }
            1 -> {
                val source = receiver as EventSource?
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Merges a snapshot flow read from the source with a flow built around
                    // EventBlock, then collects the merged flow with EventCollector under SUSPEND
                    // overflow.
                    val snapshots = SnapshotFlows.snapshotFlow(SnapshotReader(6, source))
                    val block = EventBlock(source, null, 7)
                    val bufferSize = FlowDefaults.bufferSize
                    val upstream = FlowBlock(block, null, 1)
                    val overflow = OverflowPolicy.SUSPEND
                    val emptyContext = EmptyContext.instance
                    val merged: ChannelFlowBase = MergedFlow(upstream, snapshots, emptyContext, -2, overflow)
                    val collector = EventCollector(0, source)
                    this.label = 1
                    // Returns Unit once collection completes without suspending, or the marker
                    // while it is suspended.
                    if (merged.collect(collector, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            2 -> {
                val flag = receiver as ToggleState
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Does nothing when the flag is already false; otherwise waits 1500 ms and
                    // then clears it, so a true flag stays visible for about a second and a half.
                    if (!(flag.value as Boolean)) {
                        return unit
                    }
                    this.label = 1
                    if (CoroutineUtils.delay(1500L, this) === suspended) {
                        return suspended
                    }
                }
                // Reached both directly after a delay that did not suspend and on a resume at
                // label 1.
                flag.value = false
                return unit
            }
            3 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Three fresh ValueRef holders go to GestureHandler along with the node; they
                    // are new on every run, so nothing carries over from an earlier run.
                    val first = ValueRef()
                    val second = ValueRef()
                    val third = ValueRef()
                    val node = receiver as DragNode
                    val gestureScope = node.inputState.scope
                    val handler = GestureHandler(first, second, third, node, 2)
                    this.label = 1
                    GestureScope.awaitGestures(gestureScope, handler, this)
                    // Returns the marker whatever awaitGestures returned, so this block finishes
                    // only through a resume at label 1.
                    unit = suspended
                }
                return unit
            }
            4 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val target = receiver as ScrollTarget
                    this.label = 1
                    val outcome = target.scrollTo(ScrollPosition.initial, this)
                    // The nested check maps any outcome other than the marker to Unit, so the
                    // block returns Unit when the scroll finishes at once and the marker when it
                    // suspends.
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            5 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val requester = receiver as ViewRequester?
                    this.label = 1
                    // The request passes null as its second argument; the block returns Unit when
                    // the request completes without suspending.
                    if (ViewRequests.request(requester, null, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            6 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val loader = receiver as Loader
                    this.label = 1
                    // Returns Unit when loading completes at once, the marker when it suspends,
                    // and Unit again after a resume at label 1.
                    if (loader.load(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            7 -> {
                val label = this.label
                val value: Any?
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultUtils.throwOnFailure(result)
                    value = result
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Reads the first value of the settings data store; when that read suspends,
                    // the value later arrives here as result at label 1.
                    val data = (receiver as SettingsRepository).store.dataStore.data()
                    this.label = 1
                    value = CoroutineUtils.firstOrNull(data, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // A null value yields EmptyData.instance instead of the stored values, and either
                // one becomes the block's result.
                val stored = value as StoredData?
                if (stored != null) {
                    suspended = stored.values()
                } else {
                    suspended = EmptyData.instance
                }
                return suspended
            }
            8 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Animates the sheet's offset to 0 using the spring built here; the block
                    // resumes at label 1 when the animation ends.
                    val offset = (receiver as SheetState).offset as AnimatableValue?
                    val target: Float = 0.0f
                    val spec = Helpers.spring(0.0f, 400.0f, 0.5f, 1)
                    this.label = 1
                    if (Animations.animateTo(offset, target, spec, true, null, this, 8) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            9 -> {
                // No suspension point here: it scrolls the pager to the stored page and returns
                // Unit in a single pass.
                ResultUtils.throwOnFailure(result)
                (receiver as PagerController).scrollToPage(this.label)
                return unit
            }
            10 -> {
                val node = receiver as MagnifierNode
                val label = this.label
                // Merges the entry paths. Label 0, and a resume at label 2 (which also updates the
                // magnifier), both go on to wait on the updates channel, while a resume at label 1
                // goes straight into the loop.
                run block@{
                    if (label != 0) {
                        if (label == 1) {
                            ResultUtils.throwOnFailure(result)
                            return@block
                        }
                        if (label != 2) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                        // After a frame resume the magnifier is updated here, because the loop
                        // that would have done it was left when the frame wait suspended.
                        val holder = node.magnifierHolder
                        if (holder != null) {
                            (holder.magnifier as Magnifier).update()
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                    }
                    val channel = node.updates
                    // With no channel, nothing is received and control goes straight into the
                    // loop.
                    if (channel != null) {
                        this.label = 1
                        if (EventChannel.receive(channel, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Alternates two waits: with a magnifier present it waits one frame and then
                // updates the magnifier, then it waits for the next item on the channel. A
                // suspension at either wait breaks out and returns the marker.
                while (true) {
                    if (node.magnifierHolder != null) {
                        val frameCallback = FrameCallback(16)
                        this.label = 2
                        if (ComposeCoroutines.frameClock(context).withFrameNanos(FrameCallbackAdapter(frameCallback, 1), this) === suspended) {
                            break
                        }
                        val holder = node.magnifierHolder
                        if (holder != null) {
                            (holder.magnifier as Magnifier).update()
                        }
                    }
                    val channel = node.updates
                    if (channel != null) {
                        this.label = 1
                        if (EventChannel.receive(channel, this) === suspended) {
                            break
                        }
                    }
                }
                return suspended
            }
            11 -> {
                val label = this.label
                var value: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    // Runs ScopeBlock over the owner's channel inside a child coroutine scope and
                    // returns that scope's result, or the marker while it runs.
                    val channel = (receiver as ChannelOwner).channel
                    this.label = 1
                    value = ComposeCoroutines.coroutineScope(ScopeBlock(channel, null, 6), this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            12 -> {
                val label = this.label
                val coroutineScope: CoroutineScopeHandle
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    coroutineScope = receiver as CoroutineScopeHandle
                    ResultUtils.throwOnFailure(result)
                } else {
                    ResultUtils.throwOnFailure(result)
                    coroutineScope = receiver as CoroutineScopeHandle
                }
                // Waits for one frame after another for as long as the scope's context is active.
                // When the scope is already inactive on entry, the block returns Unit at once.
                while (Helpers.isActive(coroutineScope.coroutineContext())) {
                    val frameCallback = FrameCallback(16)
                    // Receiver is set back to the scope before each suspension so that a resume at
                    // label 1 can read it again.
                    this.receiver = coroutineScope
                    this.label = 1
                    if (ComposeCoroutines.frameClock(context).withFrameNanos(frameCallback, this) === suspended) {
                        unit = suspended
                        break
                    }
                }
                return unit
            }
            13 -> {
                val label = this.label
                var value: Any?
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                        value = result
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        value = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val task: SuspendTask = receiver as BackgroundTask
                    this.label = 1
                    // Returns the task's own result; a resume at label 1 passes the resumed value
                    // through unchanged.
                    value = task.run(this)
                    if (value === suspended) {
                        value = suspended
                    }
                }
                return value
            }
            14 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val refresher = receiver as Refresher?
                    this.label = 1
                    // Refresher.refresh takes the possibly null refresher as its first argument;
                    // the block returns Unit once the refresh is done.
                    if (Refresher.refresh(refresher, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            15 -> {
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ResultUtils.throwOnFailure(result)
                        Errors.unreachable()
                    }
                    suspended = null
                } else {
                    ResultUtils.throwOnFailure(result)
                    val viewModel = receiver as DetailsViewModel
                    // Starts a load only when no details are present yet, launching it in the view
                    // model's scope rather than as part of this block. The block then waits for
                    // cancellation, like block 0.
                    if ((viewModel.stateFlow.value as DetailsUiState).details == null) {
                        Launcher.launch(ViewModelScopes.scopeOf(viewModel), null, null, LoadBlock(viewModel, false, null, 0), 3)
                    }
                    this.label = 1
                    CoroutineUtils.awaitCancellation(this)
                }
                return suspended
            }
            16 -> {
                val viewModel = receiver as SpeedViewModel
                val label = this.label
                // Every normal way out of the run block, a missing path included, reaches the
                // reset after it; a failure during collection or its resume resets the state and
                // rethrows.
                run block@{
                    if (label != 0) {
                        if (label != 1) {
                            if (label == 2) {
                                try {
                                    ResultUtils.throwOnFailure(result)
                                    return@block
                                } catch (e: Throwable) {
                                    viewModel.stateFlow.updateState(null, resetUiState(viewModel.stateFlow.value as SpeedUiState))
                                    throw e
                                }
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ResultUtils.throwOnFailure(result)
                    } else {
                        ResultUtils.throwOnFailure(result)
                        val current = viewModel.uiState()
                        val stateFlow = viewModel.stateFlow
                        // Mode 0 puts a fresh SpeedResult in one result slot and mode 1 in the
                        // other; any other mode changes neither. The next copy then sets the
                        // boolean that resetUiState later sets back to false.
                        val mode = current.mode
                        if (mode != 0) {
                            if (mode == 1) {
                                stateFlow.updateState(null, SpeedUiState.copy(stateFlow.value as SpeedUiState, 0, 0.0f, null, SpeedResult(), false, 119))
                            }
                        } else {
                            stateFlow.updateState(null, SpeedUiState.copy(stateFlow.value as SpeedUiState, 0, 0.0f, SpeedResult(), null, false, 123))
                        }
                        stateFlow.updateState(null, SpeedUiState.copy(stateFlow.value as SpeedUiState, 0, 0.0f, null, null, true, 111))
                        this.label = 1
                        // Waits one second before choosing the test file.
                        if (CoroutineUtils.delay(1000L, this) === suspended) {
                            return suspended
                        }
                    }
                    val filePath: String
                    // Mode 1 uses the external path and any other mode the internal one. The test
                    // file is that path plus /Download/test_file.txt, so /storage/x becomes
                    // /storage/x/Download/test_file.txt.
                    if (viewModel.uiState().mode == 1) {
                        // If the path for the current mode is null, the block leaves here and
                        // goes on to the reset at the end.
                        val path: Path = viewModel.uiState().externalPath ?: return@block
                        filePath = path.toAbsolutePath().toString() + "/Download/test_file.txt"
                    } else {
                        val path: Path = viewModel.uiState().internalPath ?: return@block
                        filePath = path.toAbsolutePath().toString() + "/Download/test_file.txt"
                    }
                    try {
                        val repo: SpeedRepo = viewModel.repo
                        val block = SpeedTestBlock(filePath, repo, null, 4)
                        val flow = BlockFlow(1, block)
                        val dispatcher = DispatcherProvider.dispatcher
                        // The speed-test flow is moved onto IoDispatcher with flowOn and collected
                        // by ResultCollector; a suspension here resumes at label 2.
                        val source = CoroutineUtils.flowOn(flow, IoDispatcher.instance)
                        val collector = ResultCollector(9, viewModel)
                        this.label = 2
                        if (source.collect(collector, this) === suspended) {
                            return suspended
                        }
                        return@block
                    } catch (e: Throwable) {
                        viewModel.stateFlow.updateState(null, resetUiState(viewModel.stateFlow.value as SpeedUiState))
                        throw e
                    }
                }
                viewModel.stateFlow.updateState(null, resetUiState(viewModel.stateFlow.value as SpeedUiState))
                return unit
            }
            17 -> {
                val viewModel = receiver as ScanViewModel
                val stateFlow = viewModel.stateFlow
                val label = this.label
                run block@{
                    if (label != 0) {
                        if (label != 1) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        try {
                            ResultUtils.throwOnFailure(result)
                            return@block
                        } catch (e: Throwable) {
                            stateFlow.updateState(null, idleUiState(stateFlow.value as ScanUiState))
                            throw e
                        }
                    } else {
                        ResultUtils.throwOnFailure(result)
                        try {
                            // Marks the scan as started with the same copy that idleUiState makes,
                            // except that the first boolean is true, so idleUiState undoes exactly
                            // this change.
                            stateFlow.updateState(
                                null,
                                ScanUiState.copy(stateFlow.value as ScanUiState, true, false, null, null, 0, 0, false, null, null, null, 4094)
                            )
                            val items = viewModel.items
                            // The ProducerBlock flow over the items runs on IoDispatcher and
                            // ResultCollector receives its values; a failure here, or in the
                            // resume at label 1, restores the idle state and rethrows.
                            val flow = CoroutineUtils.flow(ProducerBlock(items, null, 8))
                            val dispatcher = DispatcherProvider.dispatcher
                            val source = CoroutineUtils.flowOn(flow, IoDispatcher.instance)
                            val collector = ResultCollector(10, viewModel)
                            this.label = 1
                            if (source.collect(collector, this) === suspended) {
                                return suspended
                            }
                            return@block
                        } catch (e: Throwable) {
                            stateFlow.updateState(null, idleUiState(stateFlow.value as ScanUiState))
                            throw e
                        }
                    }
                }
                // Reached after a finished collection, on the first pass or on resume, and
                // restores the idle state.
                stateFlow.updateState(null, idleUiState(stateFlow.value as ScanUiState))
                return unit
            }
            18 -> {
                val node = receiver as PointerInputNode
                val label = this.label
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    } else {
                        ResultUtils.throwOnFailure(result)
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val handler: PointerInputEventHandler = node.pointerInputHandler
                    // Sets label 2 before calling the handler, yet a resume at label 1 or 2 is
                    // handled the same way, with a failure check only.
                    this.label = 2
                    if (handler.invoke(node, this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            19 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val source = receiver as DataSource
                    this.label = 1
                    // As in block 4, any outcome other than the marker becomes Unit, so the
                    // scope's own result is dropped.
                    val outcome = ComposeCoroutines.coroutineScope(ProducerBlock(source, null, 1), this)
                    if ((if (outcome !== suspended) unit else outcome) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            20 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val task = receiver as SyncTask
                    this.label = 1
                    // Returns Unit when the task completes at once, the marker when it suspends,
                    // and Unit after a resume at label 1.
                    if (task.execute(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        unit = null
                    }
                } else {
                    ResultUtils.throwOnFailure(result)
                    val updater = receiver as Updater
                    this.label = 1
                    // Same shape as block 20: the updater's result is dropped and Unit is returned
                    // once the update completes.
                    if (updater.update(this) === suspended) {
                        unit = suspended
                    }
                }
                return unit
            }
        }
    }

    public companion object {
        @JvmStatic
        public fun resetUiState(state: SpeedUiState?): SpeedUiState {
            return SpeedUiState.copy(state, 0, 0.0f, null, null, false, 109)
        }

        @JvmStatic
        public fun idleUiState(task: ScanUiState?): ScanUiState {
            return ScanUiState.copy(task, false, false, null, null, 0, 0, false, null, null, null, 4094)
        }
    }
}
