/*
 * Runs thirteen separate coroutine bodies through one class. The kind value, fixed when an
 * instance is built, selects the body in each of create, invoke and invokeSuspend, and label
 * records where that body resumes. invoke casts its receiver, calls create to build a fresh
 * instance that carries the captured values plus the receiver (in first for kinds 0, 3, 5, 7, 10
 * and 11, in fourth for kind 9, dropped for the rest), then starts it with invokeSuspend. Before
 * each suspending call a body copies what it needs afterwards into first to fourth and sets label.
 * When the callee returns COROUTINE_SUSPENDED, the body returns it too, and a later resume
 * re-enters invokeSuspend at the stored label.
 */
package unnamed

import android.app.job.JobParameters
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import com.mellaren.partition.MyJobService
import com.mellaren.partition.activities.MainActivity

/**
 * Several suspend bodies sharing one class; [kind] selects the body and [label] is its resume point.
 */
class SuspendStateMachine : BaseSuspendLambda, BinaryFunction {
    /**
     * Resume point of the running body: 0 means not started, and each body accepts only the labels
     * it sets itself. Any other value reaches Failures.illegalState followed by a null return.
     */
    @JvmField
    var label: Int = 0

    /**
     * Body selector: 0 to 11 pick the matching branches, and anything else falls to the else
     * branches. create rebuilds such an instance with kind 12.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a captured value at construction. Kinds 8 and 9 later overwrite it to carry state
     * across a suspension.
     */
    @JvmField
    var third: Any? = null

    /**
     * Holds a captured value, or the receiver for kind 9. Kind 8 clears it before suspending for a
     * frame and before the seek animation, and kind 9 rewrites it before every suspension.
     */
    @JvmField
    var fourth: Any? = null

    /**
     * The only captured slot that is never reassigned after construction, so create can read it
     * once into a local for every kind.
     */
    @JvmField
    val fifth: Any?

    @JvmField
    var second: Any? = null

    /**
     * Receiver slot for the kinds whose create copies the value into it. Kinds 5, 7, 9 and 11 also
     * use it to carry a value across a suspension, such as the back-stack entry, the job, the last
     * sent value or the scroll scope.
     */
    @JvmField
    var first: Any? = null

    /**
     * Three-value form used by create for kinds 7 and 11. first and second start as null, and
     * create then stores the receiver in first.
     */
    constructor(third: Any?, fourth: Any?, fifth: Any?, completion: SuspendContinuation?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Four-value form used by create for kinds 0, 3, 5 and 10. first is filled by create with the
     * receiver after construction.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: SuspendContinuation?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Five-value form used by create for kinds 1, 2, 4, 6 and 12. These bodies take no receiver,
     * so first keeps the captured value.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        completion: SuspendContinuation?,
        kind: Int
    ) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    /**
     * Fixed to kind 8. The transition goes to fourth, the target to first and the animation to
     * fifth, which are the slots create reads back when it copies this instance.
     */
    constructor(
        transition: SeekableTransition?,
        target: Any?,
        animation: AnimatedTransition?,
        completion: SuspendContinuation?
    ) : super(2, completion) {
        this.kind = 8
        this.fourth = transition
        this.first = target
        this.fifth = animation
    }

    /**
     * Fixed to kind 9 with only the block captured. create supplies the sink afterwards in fourth.
     */
    constructor(block: SnapshotBlock?, completion: SuspendContinuation?) : super(2, completion) {
        this.kind = 9
        this.fifth = block
    }

    /**
     * Always builds a new instance, so each start gets its own label and spill slots while this
     * instance stays a reusable template. Each branch casts the captured slots back to the types
     * its body reads.
     */
    override fun create(completion: SuspendContinuation?, value: Any?): SuspendContinuation {
        val kind = this.kind
        val captured = fifth
        when (kind) {
            0 -> {
                val copy = SuspendStateMachine(
                    second as ViewSessionHost?,
                    third as SessionListener?,
                    fourth as SessionHolder?,
                    captured as InputHandler?,
                    completion,
                    0
                )
                // For kinds 0, 3, 5, 7, 10 and 11 the receiver handed to invoke is stored here,
                // where invokeSuspend reads it as the scope, channel or emitter.
                copy.first = value
                return copy
            }
            // Kinds 1, 2, 4, 6, 8 and 12 pass all their captured slots through and ignore value,
            // so their bodies never see the receiver.
            1 -> return SuspendStateMachine(
                first as TextLayoutHolder?,
                second as MutableStateRef?,
                third as EditorState?,
                fourth as EditorSelection?,
                captured as EditorCallbacks?,
                completion,
                1
            )
            2 -> return SuspendStateMachine(
                first as ViewportRequester?,
                second as TextValue?,
                third as TextLayoutHolder?,
                fourth as LayoutResultHolder?,
                captured as OffsetTranslator?,
                completion,
                2
            )
            3 -> {
                val copy = SuspendStateMachine(
                    second as ManagedHandle?,
                    third as LifecycleState?,
                    fourth as FlowSourceRef?,
                    captured as Emitter?,
                    completion,
                    3
                )
                copy.first = value
                return copy
            }
            4 -> return SuspendStateMachine(
                first as Context?,
                second as SharedPreferences?,
                third as MyJobService?,
                fourth as JobParameters?,
                captured as PurchaseCallback?,
                completion,
                4
            )
            5 -> {
                val copy = SuspendStateMachine(
                    second as EntryTracker?,
                    third as MutableStateRef?,
                    fourth as FloatState?,
                    captured as MutableStateRef?,
                    completion,
                    5
                )
                copy.first = value
                return copy
            }
            6 -> return SuspendStateMachine(
                first as RequestScope?,
                second as RequestHolder?,
                third as RequestTarget?,
                fourth as RequestListener?,
                captured as Bitmap?,
                completion,
                6
            )
            7 -> {
                val copy = SuspendStateMachine(
                    third as CompositionRunner?,
                    fourth as RecomposeBlock?,
                    captured as FrameClockRef?,
                    completion,
                    7
                )
                copy.first = value
                return copy
            }
            // The kind-8 constructor puts the arguments back into fourth, first and fifth, so the
            // copy matches this instance slot for slot.
            8 -> return SuspendStateMachine(fourth as SeekableTransition?, first, captured as AnimatedTransition?, completion)
            9 -> {
                val copy = SuspendStateMachine(captured as SnapshotBlock?, completion)
                // Kind 9 reads its sink from fourth, so the receiver goes there rather than into
                // first.
                copy.fourth = value
                return copy
            }
            10 -> {
                val copy = SuspendStateMachine(
                    second as PointerScope?,
                    third as DragObserver?,
                    fourth as SelectionManager?,
                    captured as DragStateRef?,
                    completion,
                    10
                )
                copy.first = value
                return copy
            }
            11 -> {
                val copy = SuspendStateMachine(
                    third as DragSession?,
                    fourth as ScrollLogic?,
                    captured as ElementRef?,
                    completion,
                    11
                )
                copy.first = value
                return copy
            }
            else -> return SuspendStateMachine(
                first as MainActivity?,
                second as TypeViewModel?,
                third as Int?,
                fourth as Int?,
                captured as LifecycleOwnerRef?,
                completion,
                12
            )
        }
    }

    /**
     * Entry point that starts one run: the receiver is cast to the type the body expects, a fresh
     * copy is created with it and the continuation, and the copy is driven with Unit as the first
     * result.
     */
    override fun invoke(receiver: Any?, continuation: Any?): Any? {
        val kind = this.kind
        val suspended = CoroutineMarker.COROUTINE_SUSPENDED
        val unit = UnitValue.INSTANCE
        when (kind) {
            0 -> {
                val scope = receiver as TaskScope?
                (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
                // For kind 0 the value from invokeSuspend is dropped and COROUTINE_SUSPENDED is
                // always reported. Kind 9 below does the same.
                return suspended
            }
            1 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            2 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            3 -> {
                val channel = receiver as ProducerChannel?
                return (create(continuation as SuspendContinuation?, channel) as SuspendStateMachine).invokeSuspend(unit)
            }
            4 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            5 -> {
                val emitter = receiver as Emitter?
                return (create(continuation as SuspendContinuation?, emitter) as SuspendStateMachine).invokeSuspend(unit)
            }
            6 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            7 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            8 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            9 -> {
                val sink = receiver as ValueSink?
                (create(continuation as SuspendContinuation?, sink) as SuspendStateMachine).invokeSuspend(unit)
                return suspended
            }
            10 -> {
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
            11 -> {
                val scrollScope = receiver as ScrollScope?
                return (create(continuation as SuspendContinuation?, scrollScope) as SuspendStateMachine).invokeSuspend(unit)
            }
            else -> {
                // Any kind outside 0 to 11 is started here. create turns it into a kind-12 copy.
                val scope = receiver as TaskScope?
                return (create(continuation as SuspendContinuation?, scope) as SuspendStateMachine).invokeSuspend(unit)
            }
        }
    }

    /**
     * Every branch follows the same pattern: check the incoming result with throwOnFailure, run up
     * to the next suspending call, and return COROUTINE_SUSPENDED when that call suspends. A
     * resume with an expected label picks up right after the call.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val kind = this.kind
        when (kind) {
            // Starts an input session on the host's view and keeps it published in holder.current
            // for as long as the session runs.
            0 -> {
                val holder = fourth as SessionHolder
                val host = second as ViewSessionHost
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        // Reached only when label holds a value this body never sets.
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                        // Even a successful resume ends in an exception, so label 1 never yields a
                        // value. The catch clears holder.current on this path as well as on a
                        // failed resume.
                        throw NothingValueException()
                    } catch (e: Throwable) {
                        holder.current = null
                        throw e
                    }
                }
                ResultChecks.throwOnFailure(result)
                val scope = first as TaskScope
                // The controller and the session are built on the same host.view. The controller
                // is also handed to the debug watcher below.
                val controller = PairHolder(host.view)
                val session = InputSession(host.view, InputHandlerAdapter(fifth as InputHandler), controller)
                // The watcher is launched in the receiver scope only when DebugFlags.enabled is
                // set. It gets the holder and the controller.
                if (DebugFlags.enabled) {
                    Launcher.launch(scope, null, null, SessionWatcher(holder, controller, null, 3), 3)
                }
                val listener = third as SessionListener?
                if (listener != null) {
                    listener.onSessionStarted(session)
                }
                // The session is published before runSession is called, and every exception out of
                // runSession clears it again.
                holder.current = session
                try {
                    label = 1
                    host.runSession(session, this)
                    return suspended
                } catch (e: Throwable) {
                    holder.current = null
                    throw e
                }
            }
            // Collects a flow built from stateRef into a collector that updates the text layout.
            // SessionCleanup.release(layoutHolder) runs on normal completion and on every failure,
            // whether at the start or on resume.
            1 -> {
                val layoutHolder = first as TextLayoutHolder
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        SessionCleanup.release(layoutHolder)
                        throw e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        val stateRef = second as MutableStateRef
                        val flow = FlowFactory.fromSnapshot(StateReader(stateRef, 5))
                        val collector = TextLayoutCollector(
                            layoutHolder,
                            third as EditorState,
                            fourth as EditorSelection,
                            fifth as EditorCallbacks,
                            1
                        )
                        label = 1
                        // When collect finishes without suspending, control falls through to the
                        // release below, just as it does after a successful resume at label 1.
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        SessionCleanup.release(layoutHolder)
                        throw e
                    }
                }
                SessionCleanup.release(layoutHolder)
                return UnitValue.INSTANCE
            }
            // Works out a cursor rectangle at the end of the current selection and asks the
            // requester to bring it into view.
            2 -> {
                val unit = UnitValue.INSTANCE
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val requester = first as ViewportRequester
                    val textValue = second as TextValue
                    val delegate = (third as TextLayoutHolder).delegate
                    val layout = (fourth as LayoutResultHolder).layout
                    val translator = fifth as OffsetTranslator
                    // label is set before the offset work, so a resume at 1 only checks the result
                    // and returns Unit.
                    label = 1
                    // The selection end is mapped through the translator before it is used as an
                    // offset into the laid-out text.
                    val offset = translator.toTransformed(TextRanges.end(textValue.selection))
                    val rect: Bounds
                    // For example, with text length 5: an offset of 2 uses cursorRect(2), an
                    // offset of 5 falls back to cursorRect(4), and an offset of 0 on empty text
                    // uses the default size below.
                    if (offset < layout.input.text.content.length) {
                        rect = layout.cursorRect(offset)
                    } else if (offset != 0) {
                        rect = layout.cursorRect(offset - 1)
                    } else {
                        // No text to measure: use the default line height for the current style.
                        val size = TextSizes.defaultSize(delegate.style, delegate.density, delegate.fontResolver)
                        // The low 32 bits of the packed size are read as an integer and used as
                        // the last Bounds value. The first three values are fixed at 0, 0 and 1.
                        rect = Bounds(0.0f, 0.0f, 1.0f, (size and 0xffffffffL).toInt().toFloat())
                    }
                    // Whatever bringIntoView returns other than COROUTINE_SUSPENDED is discarded,
                    // and the body returns Unit.
                    val outcome = requester.bringIntoView(rect, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                return unit
            }
            // Runs a block built from the flow source, the emitter and the receiver channel
            // through repeatWhileAtLeast with the handle and the minimum lifecycle state. It
            // returns Unit once that call completes.
            3 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val channel = first as ProducerChannel
                    val handle = second as ManagedHandle
                    val minState = third as LifecycleState
                    // The block gets the producer channel that invoke received, so what it
                    // produces goes to that channel.
                    val block = BlockLambda(fourth as FlowSourceRef, fifth as Emitter, channel, null, 18)
                    label = 1
                    if (CoroutineHelpers.repeatWhileAtLeast(handle, minState, block, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Checks the purchase state inside a job service and then reports the job as finished.
            4 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                val outcome: Any?
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The repository is resolved through EntryPoints using the application
                    // context, not the captured context itself.
                    val applicationContext = (first as Context).applicationContext
                    val repository = ((EntryPoints.lookup(applicationContext, BillingEntryPoint::class.java)
                            as BillingEntryPoint) as AppComponent).billingProvider.get() as PurchaseRepository
                    val block = SuspendBlock(repository, fifth as PurchaseCallback, null, 3)
                    label = 1
                    // outcome is whatever withTimeoutOrNull returns, using the 5000L limit. On a
                    // resume at label 1 it comes from result instead.
                    outcome = Timeouts.withTimeoutOrNull(5000L, block, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                // Only an outcome exactly equal to true keeps the stored purchase_type. false,
                // null (for example after a timeout) or any other value overwrites it. jobFinished
                // is then called with false for wantsReschedule on every path that gets this far.
                if (!Equality.areEqual(outcome as Boolean?, true)) {
                    val editor = (second as SharedPreferences).edit()
                    editor.putString("purchase_type", "")
                    editor.apply()
                }
                (third as MyJobService).jobFinished(fourth as JobParameters, false)
                return UnitValue.INSTANCE
            }
            // Handles a back step over a list of entries: it emits either an idle signal or a
            // progress collector. busy is reset to false on completion and on every failure after
            // the collector step starts.
            5 -> {
                val progress = fourth as FloatState
                val unit = UnitValue.INSTANCE
                val busy = fifth as MutableStateRef
                val tracker = second as EntryTracker
                val entries = third as MutableStateRef
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                val entry: BackStackEntry
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    val emitter = first as Emitter
                    // With fewer than two entries there is nothing to go back to, so only
                    // IdleSignal.INSTANCE is emitted, under label 1, which returns Unit on resume.
                    if ((entries.value as List<*>).size < 2) {
                        val signal = IdleSignal.INSTANCE
                        label = 1
                        if (emitter.emit(signal, this) !== suspended) {
                            return unit
                        }
                        return suspended
                    }
                    // Progress restarts at 0 before the collector is emitted.
                    progress.setFloat(0.0f)
                    entry = CollectionUtils.last(entries.value as List<*>) as BackStackEntry
                    tracker.prepare(entry)
                    // The last entry and the one before it are both prepared. For entries [A, B,
                    // C], C is prepared and kept as entry, then B is prepared.
                    tracker.prepare((entries.value as List<*>).get((entries.value as List<*>).size - 2) as BackStackEntry)
                    try {
                        val collector = ProgressCollector(3, busy, progress)
                        // entry is stored in first so that a resume at label 2 can pass the same
                        // entry to tracker.complete.
                        first = entry
                        label = 2
                        if (emitter.emit(collector, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        busy.value = false
                        throw e
                    }
                } else {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    }
                    if (state != 2) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // At label 2 the entry comes back from first, and a failed result clears busy
                    // before it is rethrown.
                    entry = first as BackStackEntry
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        busy.value = false
                        throw e
                    }
                }
                // complete is called with false on the entry taken from the end of the list, and
                // busy is cleared whether or not it throws.
                try {
                    tracker.complete(entry, false)
                } catch (e: Throwable) {
                    busy.value = false
                    throw e
                }
                busy.value = false
                return unit
            }
            // Builds a request runner and returns whatever execute returns, which is either
            // COROUTINE_SUSPENDED or its result, unchanged.
            6 -> {
                var outcome: Any? = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ResultChecks.throwOnFailure(result)
                        outcome = result
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as RequestScope
                    // The scope is passed twice, along with 0. The last argument is true exactly
                    // when a Bitmap was captured in fifth.
                    val runner = RequestRunner(
                        scope,
                        (second as RequestHolder).options,
                        0,
                        scope,
                        third as RequestTarget,
                        fourth as RequestListener,
                        (fifth as Bitmap?) != null
                    )
                    label = 1
                    val executed = runner.execute(scope, this)
                    // outcome starts as COROUTINE_SUSPENDED, so this comparison either keeps that
                    // marker or replaces it with the result of execute.
                    if (executed !== outcome) {
                        outcome = executed
                    }
                }
                return outcome
            }
            // Claims the composition runner for the current job, registers an apply observer and
            // the runner info, invalidates the known compositions, then runs the recompose block.
            // Once that block ends, by success or by failure, it undoes each of these steps.
            7 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                val job: JobHandle
                val registration: ObserverRegistration
                // The job comes from the context of the receiver scope stored in first.
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    job = JobLookup.jobOf((first as TaskScope).scopeContext())
                    val runner = third as CompositionRunner
                    // All checks and the runnerJob assignment happen under one stateLock section,
                    // so no other caller can claim the runner between the check and the write.
                    synchronized(runner.stateLock) {
                        val cause = runner.closeCause
                        if (cause != null) {
                            throw cause
                        }
                        // Any state ordering at or below ShuttingDown is rejected.
                        if ((runner.stateFlow.value as RunnerState).compareTo(RunnerState.ShuttingDown) <= 0) {
                            throw IllegalStateException("Recomposer shut down")
                        }
                        if (runner.runnerJob != null) {
                            throw IllegalStateException("Recomposer already running")
                        }
                        // Recording the job here is what makes a second start fail with the
                        // already-running message above.
                        runner.runnerJob = job
                        if (runner.deriveStateLocked() != null) {
                            RuntimeChecks.fail("called outside of runRecomposeAndApplyChanges")
                        }
                    }
                    // The observer gets the runner, and the observer list is replaced with a new
                    // one that includes it, under SnapshotGlobals.lock.
                    val observer = ApplyObserverBlock(19, third as CompositionRunner)
                    SnapshotGlobals.advance(SnapshotGlobals.emptyAction)
                    synchronized(SnapshotGlobals.lock) {
                        SnapshotGlobals.applyObservers = CollectionUtils.plus(SnapshotGlobals.applyObservers, observer)
                    }
                    // Wraps the observer so that dispose can take it back out. Every exit path
                    // below calls dispose on it.
                    registration = ObserverRegistration(15, observer)
                    val info = (third as CompositionRunner).runnerInfo
                    // Lock-free insert of this runner into the shared linked set.
                    var current: LinkedSet
                    var updated: LinkedSet
                    // Compare-and-set loop: it reads the registry, builds an updated set and
                    // retries if another thread replaced the value in between. The loop exits
                    // without writing when the info is already present, because updated is then
                    // the same object as current.
                    do {
                        val registry = CompositionRunner.runningRunners
                        current = registry.value as LinkedSet
                        val end = ChainMarker.END
                        val links = current.links
                        if (links.containsKey(info)) {
                            updated = current
                        } else if (current.isEmpty()) {
                            // First entry in an empty set: both its links point to
                            // ChainMarker.END, and it becomes both the first and the last key.
                            val added = links.withEntry(info, ChainLink(end, end))
                            updated = LinkedSet(info, info, added)
                        } else {
                            // Appending after the last key: for a set {A} it gives A:(END, B) and
                            // B:(A, END), with first still A and last now B.
                            val lastKey = current.lastKey
                            val lastLink = links.get(lastKey) as ChainLink
                            val added = links.withEntry(lastKey, ChainLink(lastLink.previous, info))
                                .withEntry(info, ChainLink(lastKey, end))
                            updated = LinkedSet(current.firstKey, info, added)
                        }
                    } while (current !== updated && !registry.compareAndSet(current, updated))
                    // outcome is the value returned by withScope. Any exception from the
                    // invalidation loop or from withScope undoes the registrations before it is
                    // rethrown.
                    val outcome = try {
                        val runner2 = third as CompositionRunner
                        val compositions = synchronized(runner2.stateLock) {
                            runner2.knownCompositionsLocked()
                        }
                        // Every ScopeEntry slot in every known composition that has an owner is
                        // invalidated, so all of them run again under the new runner.
                        val count = compositions.size
                        for (i in 0 until count) {
                            for (slot in (compositions.get(i) as TrackedComposition).slotTable.slots) {
                                val scope: ScopeEntry?
                                if (slot is ScopeEntry) {
                                    scope = slot
                                } else {
                                    scope = null
                                }
                                if (scope != null) {
                                    val owner = scope.owner
                                    if (owner != null) {
                                        owner.invalidate(scope, null)
                                    }
                                }
                            }
                        }
                        val block = BlockLambda(fourth as RecomposeBlock, fifth as FrameClockRef, null, 27)
                        // job and registration are stored in first and second so that a resume at
                        // label 1 can clean up with the same objects.
                        first = job
                        second = registration
                        label = 1
                        CoroutineHelpers.withScope(block, this)
                    } catch (e: Throwable) {
                        registration.dispose()
                        val runner3 = third as CompositionRunner
                        synchronized(runner3.stateLock) {
                            if (runner3.runnerJob === job) {
                                runner3.runnerJob = null
                            }
                            if (runner3.deriveStateLocked() != null) {
                                RuntimeChecks.fail("called outside of runRecomposeAndApplyChanges")
                            }
                        }
                        RunnerRegistry.remove((third as CompositionRunner).runnerInfo)
                        throw e
                    }
                    // If withScope returns without suspending, execution falls through to the
                    // shared cleanup below, which returns Unit.
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume, the stored job and registration are restored before the result is
                    // checked, so a failure can still release them.
                    registration = second as ObserverRegistration
                    job = first as JobHandle
                    try {
                        ResultChecks.throwOnFailure(result)
                    } catch (e: Throwable) {
                        registration.dispose()
                        val runner = third as CompositionRunner
                        synchronized(runner.stateLock) {
                            if (runner.runnerJob === job) {
                                runner.runnerJob = null
                            }
                            if (runner.deriveStateLocked() != null) {
                                RuntimeChecks.fail("called outside of runRecomposeAndApplyChanges")
                            }
                        }
                        RunnerRegistry.remove((third as CompositionRunner).runnerInfo)
                        throw e
                    }
                }
                // Shared cleanup for both completion paths. runnerJob is cleared only if it still
                // belongs to this job, so a newer run's job is left in place.
                registration.dispose()
                val runner = third as CompositionRunner
                synchronized(runner.stateLock) {
                    if (runner.runnerJob === job) {
                        runner.runnerJob = null
                    }
                    if (runner.deriveStateLocked() != null) {
                        RuntimeChecks.fail("called outside of runRecomposeAndApplyChanges")
                    }
                }
                RunnerRegistry.remove((third as CompositionRunner).runnerInfo)
                return UnitValue.INSTANCE
            }
            // Animates a seekable transition to target. Labels 1 to 5 mark the lock, the first
            // frame or the animation, composition, the seek animation, and the final wait for
            // animations.
            8 -> {
                val targetOne = SeekableTransition.targetOne
                val unit = UnitValue.INSTANCE
                val animation = fifth as AnimatedTransition
                var velocity = SeekableTransition.zeroVelocity
                val target = first
                val transition = fourth as SeekableTransition
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                // The three nested run blocks act as jump targets. Returning from frameDone
                // continues at awaitComposition, returning from settled skips to the
                // composed-state check, and returning from seekDone skips to applyState.
                run seekDone@{
                    run settled@{
                        run frameDone@{
                            val lock: SuspendLock
                            val owner: SeekableTransition
                            when (state) {
                                // On first entry, a target that differs from the current state
                                // resets the fraction and the play time, applies the current state
                                // and then sets currentState to target, before the mutex is taken.
                                0 -> {
                                    ResultChecks.throwOnFailure(result)
                                    val current = transition.currentState.value
                                    // target must be non-null here, because the !! throws
                                    // otherwise.
                                    if (target!! != current) {
                                        SeekableTransition.endAllAnimations(transition)
                                        transition.setFraction(0.0f)
                                        animation.updateTarget(target)
                                        animation.setPlayTimeNanos(0L)
                                        transition.applyState(current)
                                        transition.currentState.value = target
                                    }
                                    // The mutex and the transition are stored in second and third
                                    // so that a resume at label 1 can read targetState and unlock
                                    // the same mutex.
                                    val mutex = transition.mutex
                                    second = mutex
                                    third = transition
                                    label = 1
                                    if (mutex.lock(this) === suspended) {
                                        return suspended
                                    }
                                    lock = mutex
                                    owner = transition
                                }
                                // Resuming after the lock was acquired.
                                1 -> {
                                    owner = third as SeekableTransition
                                    lock = second as SuspendLockImpl
                                    ResultChecks.throwOnFailure(result)
                                }
                                // Labels 2, 3 and 4 re-enter just after the call that suspended,
                                // by leaving the matching run block.
                                2 -> {
                                    ResultChecks.throwOnFailure(result)
                                    return@frameDone
                                }
                                3 -> {
                                    ResultChecks.throwOnFailure(result)
                                    return@settled
                                }
                                4 -> {
                                    ResultChecks.throwOnFailure(result)
                                    return@seekDone
                                }
                                5 -> {
                                    ResultChecks.throwOnFailure(result)
                                    transition.setFraction(0.0f)
                                    return unit
                                }
                                else -> {
                                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                                    return null
                                }
                            }
                            // targetState is read while the lock is held, and the finally block
                            // releases the lock even if the read throws.
                            val currentTarget = try {
                                owner.targetState
                            } finally {
                                lock.unlock(null)
                            }
                            // When the locked targetState already equals target, the frame and
                            // composition waits are skipped.
                            if (target!! == currentTarget) {
                                return@settled
                            }
                            // The lock references are cleared because no later label reads them.
                            second = null
                            third = null
                            label = 2
                            // Any outcome other than COROUTINE_SUSPENDED is normalized to Unit.
                            // Only the suspended marker matters here.
                            var outcome: Any?
                            if (transition.lastFrameNanos == Long.MIN_VALUE) {
                                // No frame seen yet: wait for the first one.
                                val callback = transition.frameCallback
                                outcome = CoroutineHelpers.frameClock(currentContext()).awaitFrame(callback, this)
                                if (outcome !== suspended) {
                                    outcome = unit
                                }
                            } else {
                                outcome = transition.animateToTarget(this)
                                if (outcome !== suspended) {
                                    outcome = unit
                                }
                            }
                            if (outcome === suspended) {
                                return suspended
                            }
                        }
                        // Waits for the transition to be composed before its seek state is
                        // examined.
                        label = 3
                        if (SeekableTransition.awaitComposition(transition, this) === suspended) {
                            return suspended
                        }
                    }
                    val composedState = transition.composedTargetState
                    val fraction = transition.fractionState
                    // If the composed target already matches, the body returns at once, without
                    // applyState or the final fraction reset.
                    if (Equality.areEqual(composedState.value, target)) {
                        return unit
                    }
                    // A seek animation is set up only while the fraction is below 1.
                    if (fraction.getFloat() < 1.0f) {
                        var seek = transition.seekAnimation
                        // Setup is skipped only when a seek animation exists with a null spec.
                        // Otherwise the existing one is reset, or a new one is created.
                        if (seek == null || !Equality.areEqual(null, seek.animationSpec)) {
                            val spec = if (seek != null) seek.animationSpec else null
                            if (spec != null) {
                                val progress = seek!!.progressNanos
                                val start = seek.start
                                var initial = seek.initialVelocity
                                if (initial == null) {
                                    initial = velocity
                                }
                                // With a spec, the starting velocity is read from that spec at its
                                // current progress. A missing initial velocity defaults to the
                                // zero vector.
                                velocity = spec.getVelocityFromNanos(progress, start, targetOne, initial) as FloatVector
                            } else if (seek != null && seek.progressNanos != 0L) {
                                val duration = seek.durationNanos
                                // A duration of Long.MIN_VALUE means the transition's total
                                // duration is used. For example, 500_000_000 ns gives 0.5 s, and
                                // the velocity below becomes 2.0.
                                val seconds = (if (duration == Long.MIN_VALUE) transition.totalDurationNanos else duration) / 1E09f
                                if (!(seconds <= 0.0f)) {
                                    velocity = FloatVector(1.0f / seconds)
                                }
                            }
                            if (seek == null) {
                                seek = SeekAnimation()
                            }
                            // The seek animation restarts from the current fraction with no spec
                            // and zero progress, and it carries the velocity found above.
                            val start = seek.start
                            seek.animationSpec = null
                            seek.isComplete = false
                            seek.value = fraction.getFloat()
                            start.set(fraction.getFloat(), 0)
                            seek.durationNanos = transition.totalDurationNanos
                            val total = seek.durationNanos
                            seek.progressNanos = 0L
                            seek.initialVelocity = velocity
                            // Time left is scaled by the unfinished part. For example, a fraction
                            // of 0.25 with a total of 400_000_000 ns leaves 300_000_000 ns.
                            seek.remainingNanos = MathUtils.roundToLong((1.0 - fraction.getFloat()) * total)
                            transition.seekAnimation = seek
                        }
                    }
                    second = null
                    third = null
                    label = 4
                    if (SeekableTransition.runSeekAnimation(transition, this) === suspended) {
                        return suspended
                    }
                }
                // Reached through seekDone or after the seek animation. The target state is
                // applied, and then the body waits for running animations before resetting the
                // fraction to 0.
                transition.applyState(target)
                label = 5
                if (SeekableTransition.awaitAnimations(transition, this) === suspended) {
                    return suspended
                }
                transition.setFraction(0.0f)
                return unit
            }
            // Sends the block's value to the sink, then recomputes it after each signal on the
            // channel. Only values that differ from the last one sent are forwarded. The body
            // never returns normally, and every exception releases the observer manager before it
            // is rethrown.
            9 -> {
                val block = fifth as SnapshotBlock
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                val observation: ObservationScope
                val channel: SignalChannel
                val sink: ValueSink
                // The last value sent, carried across suspensions in first.
                var lastValue: Any?
                val resumedInLoop: Boolean
                // Label 1 follows the initial send, label 2 a wait on the channel and label 3 the
                // send of a changed value.
                if (state == 0) {
                    ResultChecks.throwOnFailure(result)
                    sink = fourth as ValueSink
                    observation = ObservationScope(28)
                    observation.manager = ObserverManager()
                    // One signal channel per run is passed to observeReads. Each value received on
                    // it wakes the loop below.
                    channel = Channels.create(1, 6, null)
                    lastValue = null
                    resumedInLoop = false
                } else {
                    if (state != 1 && state != 2 && state != 3) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // Only a resume from a channel wait goes straight to recomputing. After a send
                    // completes at label 1 or 3, the next step is to wait for a signal.
                    resumedInLoop = state == 2
                    lastValue = first
                    channel = third as SignalChannel
                    observation = second as ObservationScope
                    sink = fourth as ValueSink
                }
                // Every suspension first writes sink, observation, channel and the last value into
                // fourth, second, third and first, which is where the resume path reads them back.
                try {
                    if (state == 0) {
                        lastValue = observation.observeReads(channel, block)
                        fourth = sink
                        second = observation
                        third = channel
                        first = lastValue
                        label = 1
                        // The initial value is sent without comparing it to anything.
                        if (sink.send(lastValue, this) === suspended) {
                            return suspended
                        }
                    } else {
                        ResultChecks.throwOnFailure(result)
                    }
                    if (!resumedInLoop) {
                        fourth = sink
                        second = observation
                        third = channel
                        first = lastValue
                        label = 2
                        if (channel.receive(this) === suspended) {
                            return suspended
                        }
                    }
                    // Re-read after every change signal and forward only new values.
                    do {
                        val fresh = observation.observeReads(channel, block)
                        // For example, if the block returns 3 again after a signal, nothing is
                        // sent and the loop waits again.
                        if (!Equality.areEqual(fresh, lastValue)) {
                            fourth = sink
                            second = observation
                            third = channel
                            first = fresh
                            label = 3
                            if (sink.send(fresh, this) === suspended) {
                                return suspended
                            }
                            // lastValue advances only after the send completes without suspending.
                            // A resume at label 3 reads it back from first, which already holds
                            // the new value.
                            lastValue = fresh
                        }
                        fourth = sink
                        second = observation
                        third = channel
                        first = lastValue
                        label = 2
                    } while (channel.receive(this) !== suspended)
                    return suspended
                } catch (e: Throwable) {
                    // Cleanup detaches the channel and releases the manager, then disposes it and
                    // clears the reference.
                    val manager = observation.manager as ManagedHandle?
                    if (manager != null) {
                        manager.detach(channel)
                        manager.release()
                    }
                    val current = observation.manager as ManagedHandle?
                    if (current == null) {
                        // A manager already cleared at this point reports the failure message
                        // before the dispose below.
                        StateChecks.fail("Called dispose on a manager that has been disposed of")
                    }
                    current!!.dispose()
                    observation.manager = null
                    throw e
                }
            }
            // Runs awaitEachGesture on the pointer scope with a block built from the receiver
            // scope, the drag observer, the selection manager and the drag state, then returns
            // Unit.
            10 -> {
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    val scope = first as TaskScope
                    val pointerScope = second as PointerScope
                    val gesture = GestureBlock(
                        scope,
                        third as DragObserver,
                        fourth as SelectionManager,
                        fifth as DragStateRef,
                        null
                    )
                    label = 1
                    if (PointerGestures.awaitEachGesture(pointerScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
            // Scrolls by each pointer sample of a drag session until a sample reports released.
            // Between samples it waits on the session's events and feeds both velocity trackers.
            11 -> {
                val logic = fourth as ScrollLogic
                val ref = fifth as ElementRef
                val session = third as DragSession
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                var received: Any?
                var target: ElementRef
                val scope: ScrollScope
                // On resume, the scroll scope and the element reference come back from first and
                // second, and the received event becomes the next sample.
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    target = second as ElementRef
                    scope = first as ScrollScope
                    ResultChecks.throwOnFailure(result)
                    received = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    scope = first as ScrollScope
                    // The delta is taken from the current sample's position through this logic,
                    // then converted and applied through the session's own scroll logic. The value
                    // returned by scrollBy is not used.
                    val delta = logic.axisValue(logic.reverseIfNeeded((ref.element as PointerSample).position))
                    val sessionLogic = session.scrollLogic
                    sessionLogic.toAxis(
                        sessionLogic.reverseIfNeeded(
                            scope.scrollBy(1, sessionLogic.applyScale(sessionLogic.toOffset(delta)))
                        )
                    )
                    // A released first sample ends the drag without waiting for more events.
                    if ((ref.element as PointerSample).released) {
                        return UnitValue.INSTANCE
                    }
                    val events = session.events
                    first = scope
                    second = ref
                    label = 1
                    received = CoroutineHelpers.withScope(SuspendBlock(events, null, 6), this)
                    if (received === suspended) {
                        return suspended
                    }
                    target = ref
                }
                // Each pass stores the received event, records its position in both velocity
                // trackers and scrolls. It stops on a released sample, or it breaks out to return
                // COROUTINE_SUSPENDED while waiting.
                while (true) {
                    // target and ref are the same ElementRef, since target is always assigned ref,
                    // so this replaces the sample that the rest of the pass reads.
                    target.element = received
                    val sample = ref.element as PointerSample
                    val trackers = session.velocity
                    val time = sample.uptime
                    val position = sample.position
                    // The position packs x in the high and y in the low 32 bits.
                    (trackers.primary as AxisVelocityTracker).addSample(Float.fromBits((position shr 32).toInt()), time)
                    (trackers.secondary as AxisVelocityTracker).addSample(Float.fromBits((position and 0xffffffffL).toInt()), time)
                    // An event that is already available is consumed right away. It is tracked on
                    // its own and merged into the current sample, so one scroll covers both.
                    val next = DragSession.nextSample(session.events)
                    if (next != null) {
                        val nextTrackers = session.velocity
                        val nextTime = next.uptime
                        val nextPosition = next.position
                        (nextTrackers.primary as AxisVelocityTracker).addSample(Float.fromBits((nextPosition shr 32).toInt()), nextTime)
                        (nextTrackers.secondary as AxisVelocityTracker).addSample(
                            Float.fromBits((nextPosition and 0xffffffffL).toInt()),
                            nextTime
                        )
                        ref.element = (ref.element as PointerSample).merge(next)
                    }
                    val delta = logic.axisValue(logic.reverseIfNeeded((ref.element as PointerSample).position))
                    val sessionLogic = session.scrollLogic
                    sessionLogic.toAxis(
                        sessionLogic.reverseIfNeeded(
                            scope.scrollBy(1, sessionLogic.applyScale(sessionLogic.toOffset(delta)))
                        )
                    )
                    // Same release check as before the loop, now applied to the merged sample.
                    if ((ref.element as PointerSample).released) {
                        return UnitValue.INSTANCE
                    }
                    val events = session.events
                    first = scope
                    second = ref
                    label = 1
                    // Wait for the next event. first and second were updated just before, so the
                    // resume path finds the same scope and reference.
                    received = CoroutineHelpers.withScope(SuspendBlock(events, null, 6), this)
                    if (received === suspended) {
                        break
                    }
                    target = ref
                }
                return suspended
            }
            else -> {
                // Sets up the type screen: it logs the screen, shows two composable blocks,
                // refreshes the model and seeds the selection. It then runs a block tied to the
                // lifecycle while it is at least RESUMED.
                val activity = first as MainActivity
                val model = second as TypeViewModel
                val suspended = CoroutineMarker.COROUTINE_SUSPENDED
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    ScreenTracker.logScreen("TypeScreen")
                    val topContent = ScreenContent(model, 1, 0.toByte())
                    val topBlock = ComposableBlock(-1749442611, topContent, true)
                    val bodyContent = ScreenContent(model, 2, 0.toByte())
                    // Both blocks wrap ScreenContent for the same model, built with 1 and with 2
                    // as the second argument.
                    activity.showScreen(topBlock, ComposableBlock(-1500164210, bodyContent, true))
                    model.refresh()
                    val selectedFirst = third as Int?
                    val selectedSecond = fourth as Int?
                    val uiState = model.uiState
                    val current = uiState.value as TypeUiState
                    // This is a single compareAndSet attempt, so the selection from third and
                    // fourth is applied only if uiState still holds the value read just before it.
                    uiState.compareAndSet(
                        current,
                        TypeUiState.copyWithDefaults(
                            current,
                            false,
                            null,
                            false,
                            selectedFirst,
                            selectedSecond,
                            null,
                            null,
                            0,
                            false,
                            null,
                            999
                        )
                    )
                    val lifecycle = (fifth as LifecycleOwnerRef).lifecycle()
                    val minState = LifecycleState.RESUMED
                    val block = SuspendBlock(model, activity, null, 22)
                    label = 1
                    // Returns Unit once repeatWhileAtLeast completes, whether directly or after a
                    // resume at label 1.
                    if (CoroutineHelpers.repeatWhileAtLeast(lifecycle, minState, block, this) === suspended) {
                        return suspended
                    }
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
