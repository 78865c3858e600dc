/*
 * Runs 25 separate two-argument suspend blocks behind one continuation class: caseIndex 0 to 23
 * each pick one block, and any other value runs the last one. Each block is a resumable state
 * machine keyed on label. invoke builds a fresh instance through create, bound to the caller's
 * completion, and starts it with invokeSuspend(Unit). Each step stores the next label before a
 * call that may suspend, and a later resume re-enters invokeSuspend with that call's result.
 * argument and capturedState carry each block's inputs, and capturedState also keeps values that
 * must outlive a suspension, such as a scope, a job, a snapshot or an action.
 */
package unnamed

import android.os.PowerManager
import android.util.Log
import android.view.View
import android.view.textclassifier.TextClassifier
import com.mellaren.partition.R
import com.mellaren.partition.activities.MainActivity
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicInteger

// Several two-argument suspend blocks share this class; caseIndex selects the block that runs.
class CoroutineContinuation : CoroutineLambda, TwoArgFunction {
    /**
     * Position in the current block's state machine. 0 means not yet started, and each suspending
     * call first sets the label its resume should continue at. Any label a block does not handle
     * falls through to Logger.illegalState and returns null.
     */
    @JvmField
    var label = 0

    /**
     * Fixed at construction and copied by create, so an instance and every instance it creates run
     * the same block.
     */
    @JvmField
    val caseIndex: Int

    /**
     * The block's main input, cast to the type the block expects. capturedState holds the second
     * input, or for cases 2, 6, 8, 10, 11 and 23 the value passed to create; it is null until one
     * of these sets it.
     */
    @JvmField
    val argument: Any?

    @JvmField
    var capturedState: Any? = null

    /**
     * Used by the blocks whose second input arrives only at call time, which create then stores
     * into capturedState. The arity passed to the superclass is always 2.
     */
    constructor(argument: Any?, completion: ContinuationCallback?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.argument = argument
    }

    /**
     * Used by the blocks whose two inputs are both known when the instance is built.
     */
    constructor(capturedState: Any?, argument: Any?, completion: ContinuationCallback?, caseIndex: Int) : super(2, completion) {
        this.caseIndex = caseIndex
        this.capturedState = capturedState
        this.argument = argument
    }

    /**
     * Copies caseIndex, argument and capturedState into a new instance attached to completion. The
     * cast on each field fixes the type each block expects, so a wrong type fails here with a
     * ClassCastException rather than later inside invokeSuspend.
     */
    override fun create(completion: ContinuationCallback?, value: Any?): ContinuationCallback = when (caseIndex) {
        0 -> CoroutineContinuation(capturedState as ReviewFlow?, argument as UiEvent?, completion, 0)
        1 -> CoroutineContinuation(capturedState as ResultSink?, argument as ScreenState?, completion, 1)
        // Here value replaces capturedState, because this block's second input is the call-time
        // value. The same happens for cases 6, 8, 10, 11 and 23.
        2 -> CoroutineContinuation(argument as ProgressMonitor?, completion, 2).also { it.capturedState = value }
        3 -> CoroutineContinuation(capturedState as ConnectivityCallback?, argument as ConnectivityRequest?, completion, 3)
        4 -> CoroutineContinuation(capturedState as ConstraintController?, argument as ConstraintCallback?, completion, 4)
        5 -> CoroutineContinuation(capturedState as InputRouter?, argument as TwoArgFunction?, completion, 5)
        6 -> CoroutineContinuation(argument as ValueProvider?, completion, 6).also { it.capturedState = value }
        7 -> CoroutineContinuation(capturedState as TextClassifier?, argument as TwoArgFunction?, completion, 7)
        8 -> CoroutineContinuation(argument as SessionUpdater?, completion, 8).also { it.capturedState = value }
        9 -> CoroutineContinuation(capturedState as SessionRepository?, argument as SessionRequest?, completion, 9)
        10 -> CoroutineContinuation(argument as SettingsFetcher?, completion, 10).also { it.capturedState = value }
        11 -> CoroutineContinuation(argument as ConfigSource?, completion, 11).also { it.capturedState = value }
        12 -> CoroutineContinuation(capturedState as TimedFlag?, argument as ScrollNodeHost?, completion, 12)
        13 -> CoroutineContinuation(capturedState as SessionCoordinator?, argument as ForegroundEvent?, completion, 13)
        // Case 14 takes neither capturedState nor value; everything it needs is reached through
        // the RequestGroup.
        14 -> CoroutineContinuation(argument as RequestGroup?, completion, 14)
        15 -> CoroutineContinuation(capturedState as TimeoutHolder?, argument as TimeoutConfig?, completion, 15)
        16 -> CoroutineContinuation(capturedState as ActivityController?, argument as MainActivity?, completion, 16)
        17 -> CoroutineContinuation(capturedState as AnimatedHost?, argument as MotionSpec?, completion, 17)
        18 -> CoroutineContinuation(capturedState as StorageViewModel?, argument as MainActivity?, completion, 18)
        19 -> CoroutineContinuation(capturedState as StorageViewModel?, argument as ResultHolder?, completion, 19)
        20 -> CoroutineContinuation(capturedState as ScopeHolder?, argument as CompletionSignal?, completion, 20)
        21 -> CoroutineContinuation(capturedState as SetLoader?, argument as ResourceLock?, completion, 21)
        22 -> CoroutineContinuation(capturedState as RefreshItemsHost?, argument as MainActivity?, completion, 22)
        23 -> CoroutineContinuation(argument as ProgressCollector?, completion, 23).also { it.capturedState = value }
        else -> CoroutineContinuation(capturedState as ComposeHost?, argument as View?, completion, 24)
    }

    /**
     * Every call goes through create, so this instance only serves as a template and its own label
     * is never advanced. The started copy's result passes straight through, apart from the four
     * blocks below.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return when (caseIndex) {
            // These blocks never finish normally, so the caller always sees a suspension.
            1, 16, 18, 22 -> {
                // The scope only matters to the blocks that read capturedState from value; the
                // others build their state from argument and capturedState alone.
                val scope = value as CoroutineScope?
                (create(completion as ContinuationCallback?, scope) as CoroutineContinuation).invokeSuspend(Unit)
                CoroutineSingletons.COROUTINE_SUSPENDED
            }
            // Same path as the default branch; the cast only names the type block 8 later reads
            // from capturedState.
            8 -> {
                val preferences = value as PreferencesSnapshot?
                (create(completion as ContinuationCallback?, preferences) as CoroutineContinuation).invokeSuspend(Unit)
            }
            10 -> {
                val settings = value as JSONObject?
                (create(completion as ContinuationCallback?, settings) as CoroutineContinuation).invokeSuspend(Unit)
            }
            // Block 23 emits whatever value it is given, so the value is passed on uncast.
            23 -> (create(completion as ContinuationCallback?, value) as CoroutineContinuation).invokeSuspend(Unit)
            else -> {
                val scope = value as CoroutineScope?
                (create(completion as ContinuationCallback?, scope) as CoroutineContinuation).invokeSuspend(Unit)
            }
        }
    }

    /**
     * Dispatches on caseIndex, then on label. A step returns COROUTINE_SUSPENDED to pause, or the
     * block's final value to finish. A resume must bring back the label set just before the
     * suspension.
     */
    override fun invokeSuspend(result: Any?): Any? {
        // Compared by identity against each callee's return value to tell a pause from a finished
        // call.
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        return when (caseIndex) {
            0 -> when (label) {
                0 -> {
                    // Rethrows a failure carried by result, so a failed start or resume surfaces
                    // as an exception before any work is done.
                    Results.throwOnFailure(result)
                    val sender: EventSender = (capturedState as ReviewFlow).events as EventChannel
                    val event = argument as UiEvent?
                    label = 1
                    // When the send completes without suspending, the block finishes at once with
                    // Unit; otherwise the resume lands on label 1.
                    if (sender.send(this, event) === suspended) suspended else Unit
                }
                1 -> {
                    Results.throwOnFailure(result)
                    Unit
                }
                else -> {
                    // Reached only if this instance is resumed with a label the block never set,
                    // such as a resume before the first invoke.
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            1 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // The ResultSink is used as a DataFlow, and its collection is handed a
                        // ScreenStateCollector built around the screen state.
                        val source: DataFlow = capturedState as ResultSink
                        val state = argument as ScreenState?
                        val collector = ScreenStateCollector(6, state)
                        label = 1
                        // The collection is awaited in place; a normal return, or a resume at
                        // label 1, falls through to Logger.unreachable() below.
                        if (source.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Blocks 1, 16, 18 and 22 are also reported by invoke as suspended whatever this
                // returns.
                Logger.unreachable()
                null
            }
            2 -> {
                // Every way out of block 2 clears monitor.runningJob, whether the loop ends, a
                // step throws or a resume carries a failure.
                val monitor = argument as ProgressMonitor
                val scope: CoroutineScope
                // true when a request was received while suspended and still has to be handled
                var hasRequest = false
                // Holds the request delivered on resume at label 1, so the loop can handle it
                // without receiving again.
                var received: Any? = null
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // On first start, capturedState is the scope that create took from
                        // invoke's value.
                        scope = capturedState as CoroutineScope
                    }
                    1 -> {
                        scope = capturedState as CoroutineScope
                        try {
                            Results.throwOnFailure(result)
                        } catch (e: Throwable) {
                            monitor.runningJob = null
                            throw e
                        }
                        // A resume at label 1 is the outcome of the receive, so the request goes
                        // straight to scrolling.
                        received = result
                        hasRequest = true
                    }
                    2 -> {
                        scope = capturedState as CoroutineScope
                        try {
                            Results.throwOnFailure(result)
                        } catch (e: Throwable) {
                            monitor.runningJob = null
                            throw e
                        }
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Alternates two suspension points: label 1 waits for a request and label 2 waits
                // for a scroll step. Each round stores the scope again so a resume can restore it.
                try {
                    while (true) {
                        if (!hasRequest) {
                            // The loop's only normal exit is the scope becoming inactive, checked
                            // before each receive.
                            if (!JobUtils.isActive(scope.coroutineContext)) {
                                break
                            }
                            val requests = monitor.requests
                            // Saved before the receive because the local scope is lost if the
                            // block suspends here.
                            capturedState = scope
                            label = 1
                            received = EventChannel.receive(requests, this)
                            if (received === suspended) {
                                return suspended
                            }
                        }
                        hasRequest = false
                        // Handled the same whether the request came from a direct receive or a
                        // resume at label 1.
                        val request = received as ScrollRequest?
                        val step = monitor.density.toPx(6.0f)
                        // Both distances are given in density-independent units and converted to
                        // pixels on every round, so a density change takes effect on the next
                        // request; for example, on a 2x density the step is 12 px and the minimum
                        // 2 px.
                        val minStep = monitor.density.toPx(1.0f)
                        val controller = monitor.scrollController
                        capturedState = scope
                        // After a suspended scroll step, a resume at label 2 skips the request
                        // handling and goes straight back to the top of the loop.
                        label = 2
                        if (ProgressMonitor.scrollStep(monitor, controller, request, step, minStep, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Clears the running job before rethrowing any failure, including a
                    // cancellation raised inside receive or scrollStep.
                    monitor.runningJob = null
                    throw e
                }
                // Normal end after the scope stopped being active; the block's result is Unit.
                monitor.runningJob = null
                Unit
            }
            3 -> {
                // callback.pending is reset on each exit from this block: on success, on a failed
                // resume, on a failed cast and on an exception while enqueuing.
                val callback = capturedState as ConnectivityCallback
                val value: Any? = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            val request = argument as ConnectivityRequest?
                            label = 1
                            // Wraps the intercepted continuation so the enqueued task can complete
                            // it later. getResult then yields either the value already delivered
                            // or COROUTINE_SUSPENDED.
                            val continuation = SuspendedResult(1, ContinuationUtils.intercepted(this))
                            continuation.initCancellability()
                            // The request and the continuation travel together in the task, and
                            // the task's completion resumes this block at label 1.
                            callback.enqueue(RequestTask(4, request, continuation), 4)
                            // If the task completed before this point, the outcome is read
                            // directly and no suspension happens.
                            val outcome = continuation.getResult()
                            if (outcome === suspended) {
                                return suspended
                            }
                            outcome
                        } catch (e: Throwable) {
                            // Clearing pending before rethrowing keeps a failed request from
                            // leaving a stale pending entry.
                            callback.pending = null
                            throw e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        callback.pending = null
                        throw e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The outcome must be a Boolean; any other type throws here, and pending is still
                // cleared.
                val available = try {
                    value as Boolean
                } catch (e: Throwable) {
                    callback.pending = null
                    throw e
                }
                // Clears pending on success as well, then returns the Boolean as the block's
                // result.
                callback.pending = null
                available
            }
            4 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        label = 1
                        // Waits one second; the message below names the callbacks this timer
                        // stands in for.
                        if (CoroutineUtils.delay(1000L, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                AppLogger.get().debug(
                    NetworkConstraintTag.TAG,
                    "NetworkRequestConstraintController didn't receive neither onCapabilitiesChanged/onLost callback, sending `ConstraintsNotMet` after 1000 ms",
                )
                (argument as ConstraintCallback).trySend(ConstraintResult(7))
                // Sends a fixed ConstraintResult to the callback once the delay ends. trySend does
                // not suspend, so the block ends straight after.
                Unit
            }
            5 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    // The block runs under the UserInput priority of the input router's scroll
                    // controller, and the scroll call's suspension is passed through.
                    val controller = (capturedState as InputRouter).scrollController
                    val block = argument as TwoArgFunction?
                    label = 1
                    if (controller.scroll(InputPriority.UserInput, block, this) === suspended) suspended else Unit
                }
                1 -> {
                    Results.throwOnFailure(result)
                    Unit
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            6 -> {
                val job: ScopeHolder
                val value: Any? = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // The launched job lives only as long as the provider's await: it is
                        // cancelled on success and on failure alike.
                        job = CoroutineBuilders.launch(capturedState as CoroutineScope?, null, null, BackgroundTask(2, null), 3)
                        try {
                            val provider = argument as ValueProvider
                            // The job replaces the scope in capturedState, so a resume at label 1
                            // can still cancel it.
                            capturedState = job
                            label = 1
                            val provided = provider.await(this)
                            if (provided === suspended) {
                                return suspended
                            }
                            provided
                        } catch (e: Throwable) {
                            // A failure from await cancels the companion job before it propagates.
                            job.cancel(null)
                            throw e
                        }
                    }
                    1 -> {
                        job = capturedState as ScopeHolder
                        try {
                            Results.throwOnFailure(result)
                            result
                        } catch (e: Throwable) {
                            job.cancel(null)
                            throw e
                        }
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Cancels the job after a successful await, then returns the provided value
                // unchanged.
                job.cancel(null)
                value
            }
            7 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val classifier = capturedState as TextClassifier?
                    if (classifier != null) {
                        val action = argument as TwoArgFunction
                        label = 1
                        // Its return value becomes the block's result, so a suspension is passed
                        // on and a resume at label 1 returns the value it brings.
                        action.invoke(classifier, this)
                    } else {
                        null
                    }
                }
                1 -> {
                    Results.throwOnFailure(result)
                    result
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            8 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val entries = (capturedState as PreferencesSnapshot).asMap()
                    // The entries are copied into a new LinkedHashMap, so the updater works on a
                    // separate snapshot and the incoming one is left alone.
                    val copy = LinkedHashMap(entries)
                    val updated = PreferencesSnapshot(copy, false)
                    val updater = argument as SessionUpdater
                    // Kept in capturedState so a resume at label 1 can still return the snapshot
                    // the updater changed.
                    capturedState = updated
                    label = 1
                    // A suspension is passed through; otherwise the copied snapshot is returned.
                    if (updater.invoke(updated, this) === suspended) suspended else updated
                }
                1 -> {
                    // On resume, the result of updater.invoke is discarded; the block's value is
                    // always the copied snapshot.
                    val updated = capturedState as PreferencesSnapshot?
                    Results.throwOnFailure(result)
                    updated
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            9 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val repository = capturedState as SessionRepository?
                    val request = argument as SessionRequest?
                    label = 1
                    // The update's own return value is the block's result, whether that is a
                    // suspension or a value.
                    SessionRepository.update(repository, request, 1, this)
                }
                1 -> {
                    Results.throwOnFailure(result)
                    result
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            10 -> {
                val fetcher = argument as SettingsFetcher
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // capturedState is the fetched settings object that invoke passed in as
                        // value.
                        val settings = capturedState as JSONObject
                        Log.d("FirebaseSessions", "Fetched settings: $settings")
                        var sessionsEnabled: Boolean? = null
                        var samplingRate: Double? = null
                        var sessionTimeout: Int? = null
                        var cacheDuration: Int? = null
                        // Without an app_quality object, all four values stay null and only the
                        // cache fallback below applies.
                        if (settings.has("app_quality")) {
                            val appQuality = settings.get("app_quality") as JSONObject
                            try {
                                // Each key is read only if present; a missing key leaves its value
                                // null. Values read before a JSONException are kept.
                                sessionsEnabled = if (appQuality.has("sessions_enabled")) appQuality.get("sessions_enabled") as Boolean else null
                                samplingRate = if (appQuality.has("sampling_rate")) appQuality.get("sampling_rate") as Double else null
                                sessionTimeout = if (appQuality.has("session_timeout_seconds")) appQuality.get("session_timeout_seconds") as Int else null
                                if (appQuality.has("cache_duration")) {
                                    cacheDuration = appQuality.get("cache_duration") as Int
                                }
                            } catch (e: JSONException) {
                                Log.e("FirebaseSessions", "Error parsing the configs remotely fetched: ", e)
                            }
                        }
                        val settingsCache = fetcher.settingsCache
                        // A missing cache_duration falls back to the default; for example, a
                        // payload that has only sessions_enabled is stored with the default cache
                        // duration.
                        val cacheSeconds = cacheDuration ?: SettingsFetcher.defaultCacheDuration
                        // The fetch time comes from the wall clock, not a monotonic clock, and is
                        // stored with the configs.
                        val fetchedAt = WallClock.now().millis
                        val configs = SessionConfigs(sessionsEnabled, samplingRate, sessionTimeout, cacheSeconds, fetchedAt)
                        label = 1
                        // Finishes with Unit once the cache update completes, whether directly or
                        // on a resume at label 1.
                        if (settingsCache.update(configs, this) === suspended) suspended else Unit
                    }
                    1 -> {
                        Results.throwOnFailure(result)
                        Unit
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        null
                    }
                }
            }
            11 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val scope = capturedState as CoroutineScope?
                    val source = argument as ConfigSource
                    // The collector is given both the source and the scope, and the current state
                    // is collected from the source's holder.
                    val state = source.holder.state
                    val collector = ValueCollector(4, source, scope)
                    label = 1
                    // Collecting a state never completes normally.
                    ObservableState.collect(state, collector, this)
                    // Always reports a suspension, whatever collect returns.
                    suspended
                }
                1 -> {
                    Results.throwOnFailure(result)
                    Unit
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            12 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val flag = capturedState as TimedFlag
                    // reversed flips the direction: the scroll delta is the flag's value times -1
                    // or times 1.
                    val sign = if (flag.reversed) -1.0f else 1.0f
                    val controller = (argument as ScrollNodeHost).scrollController
                    val delta = VectorMath.scale(sign, flag.value)
                    label = 1
                    // The false argument is passed straight to scrollBy, and its suspension is
                    // passed on.
                    if (controller.scrollBy(delta, false, this) === suspended) suspended else Unit
                }
                1 -> {
                    Results.throwOnFailure(result)
                    Unit
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            13 -> {
                val event = argument as ForegroundEvent
                val coordinator = capturedState as SessionCoordinator
                // The fallback below runs only when updating the data store throws an Exception; a
                // normal update ends the block with Unit.
                val failure: Exception = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            val store = coordinator.dataStore
                            val task = UpdateTask(coordinator, null, 1)
                            label = 1
                            // A non-suspending update returns Unit at once; a suspension resumes
                            // at label 1.
                            return if (store.updateData(task, this) === suspended) suspended else Unit
                        } catch (e: Exception) {
                            e
                        }
                    }
                    // A failure delivered on resume is caught the same way and leads to the same
                    // fallback.
                    1 -> try {
                        Results.throwOnFailure(result)
                        return Unit
                    } catch (e: Exception) {
                        e
                    }
                    2 -> {
                        Results.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Logs the failure's message and then decides whether the session still has to
                // change.
                Log.d("FirebaseSessions", "App foregrounded, failed to update data. Message: " + failure.message)
                // If the event does not require a new session, the block ends after only the log
                // line.
                if (!coordinator.shouldRotate(event)) {
                    return Unit
                }
                // The next session is derived from the event's session, and the event, copied with
                // this new session, becomes the coordinator's cached data.
                val session = coordinator.generator.nextSession(event.session)
                coordinator.cachedData = ForegroundEvent.copyWithDefaults(event, session, null, null, 4)
                val publisher = coordinator.publisher
                // Publishing runs as a separate coroutine in a scope made from the publisher's
                // context, so this block does not wait for it.
                CoroutineBuilders.launch(ScopeFactory.create(publisher.context), null, null, PublishTask(publisher, session, null), 3)
                val sessionId = session.sessionId
                // Subscribers are told of the new session id with the FALLBACK reason; a
                // suspension here resumes at label 2, which just returns Unit.
                label = 2
                if (SessionCoordinator.notifySubscribers(coordinator, sessionId, SessionUpdateReason.FALLBACK, this) !== suspended) {
                    return Unit
                }
                suspended
            }
            14 -> {
                val group = argument as RequestGroup
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // The counter must start above zero; otherwise the block stops through
                        // Logger.illegalState and returns null.
                        if (((group.pending as ValueHolder).value as AtomicInteger).get() <= 0) {
                            Logger.illegalState("Check failed.")
                            return null
                        }
                    }
                    1 -> {
                        // On resume at label 1, result is the received element and capturedState
                        // is the action saved before the receive.
                        val action = capturedState as SuspendAction
                        Results.throwOnFailure(result)
                        // Cleared before invoking, because only the receive needs the action to
                        // survive a suspension.
                        capturedState = null
                        label = 2
                        if (action.invoke(result, this) === suspended) {
                            return suspended
                        }
                        // Each processed element decrements the shared counter, and the block ends
                        // when it reaches 0; for example, a counter of 2 ends the block after the
                        // second element.
                        if (((group.pending as ValueHolder).value as AtomicInteger).decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    2 -> {
                        Results.throwOnFailure(result)
                        if (((group.pending as ValueHolder).value as AtomicInteger).decrementAndGet() == 0) {
                            return Unit
                        }
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Checks that the group's scope is still active before each receive, so
                // cancellation stops the loop between elements.
                while (true) {
                    JobUtils.ensureActive((group.scope as CoroutineScope).coroutineContext)
                    val action = group.action as SuspendAction
                    val channel = group.channel as EventChannel
                    // Stored so a suspended receive can resume at label 1 with the action still
                    // available.
                    capturedState = action
                    label = 1
                    val element = EventChannel.receive(channel, this)
                    if (element === suspended) {
                        // A suspended receive or action leaves the loop and reports the
                        // suspension; the resume re-enters at label 1 or 2.
                        break
                    }
                    capturedState = null
                    label = 2
                    if (action.invoke(element, this) === suspended) {
                        break
                    }
                    if (((group.pending as ValueHolder).value as AtomicInteger).decrementAndGet() == 0) {
                        return Unit
                    }
                }
                // Only reached after a break, so this is always a suspension.
                suspended
            }
            15 -> {
                val data = capturedState as TimeoutHolder?
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        // With no holder, the block ends at once and nothing is dismissed.
                        if (data == null) {
                            return Unit
                        }
                        val visuals = data.visuals
                        val duration = visuals.duration
                        val hasAction = visuals.actionLabel != null
                        val config = argument as TimeoutConfig?
                        var timeout = when (duration.ordinal) {
                            // Each duration ordinal gives a fixed base timeout in milliseconds: 0
                            // gives 4000, 1 gives 10000 and 2 gives Long.MAX_VALUE. Any other
                            // ordinal stops the block through Logger.noWhenBranchMatched().
                            0 -> 4000L
                            1 -> 10000L
                            2 -> Long.MAX_VALUE
                            else -> {
                                Logger.noWhenBranchMatched()
                                return null
                            }
                        }
                        if (config != null) {
                            val platform = config as PlatformTimeoutConfig
                            // Only finite timeouts that fit in an Int are adjusted, so ordinal 2
                            // skips the accessibility lookup and keeps Long.MAX_VALUE.
                            if (timeout < 2147483647L) {
                                // A different content-flag value is passed when the visuals carry
                                // an action label.
                                val contentFlags = if (!hasAction) 3 else 7
                                val recommended = platform.accessibilityManager.getRecommendedTimeoutMillis(timeout.toInt(), contentFlags)
                                // The platform's recommendation replaces the base value; for
                                // example, a 4000 ms base may come back longer. A recommendation
                                // of Int.MAX_VALUE is widened to Long.MAX_VALUE.
                                timeout = if (recommended == Int.MAX_VALUE) Long.MAX_VALUE else recommended.toLong()
                            }
                        }
                        label = 1
                        if (CoroutineUtils.delay(timeout, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> Results.throwOnFailure(result)
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Dismisses the holder after the delay ends normally; a cancelled delay throws
                // before this point, so nothing is dismissed then.
                data!!.dismiss()
                Unit
            }
            16 -> {
                val controller = capturedState as ActivityController
                val failure: Throwable = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            val activity = argument as MainActivity?
                            controller.callback = ActivityCallback(activity, 2)
                            label = 1
                            // Suspends until the coroutine is cancelled; the controller keeps the
                            // activity callback for that whole time.
                            CoroutineUtils.awaitCancellation(this)
                            return suspended
                        } catch (e: Throwable) {
                            e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                        // A normal resume is unexpected here, so it is turned into an exception
                        // and goes through the same cleanup.
                        throw UnreachableResumeException()
                    } catch (e: Throwable) {
                        e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Cleanup after cancellation or failure: the activity callback is replaced with an
                // empty one, and any active job is cancelled and dropped.
                controller.callback = EmptyCallback(28)
                val job = controller.job
                if (job != null && job.isActive()) {
                    job.cancel(null)
                }
                controller.job = null
                // The cancellation or failure is rethrown, so the block never completes normally.
                throw failure
            }
            17 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    val animation = (capturedState as AnimatedHost).animation as FloatAnimation
                    val target = 0.0f
                    val spec = argument as MotionSpec?
                    label = 1
                    if (FloatAnimation.animateTo(animation, target, spec, null, this, 12) === suspended) suspended else Unit
                }
                1 -> {
                    Results.throwOnFailure(result)
                    Unit
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            18 -> {
                val viewModel = capturedState as StorageViewModel
                val failure: Throwable = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            // Clears any earlier callback before attaching a new one for this
                            // activity, so only one is attached while the block waits.
                            viewModel.clearCallback()
                            val activity = argument as MainActivity?
                            viewModel.attachCallback(ActivityCallback(activity, 3))
                            label = 1
                            CoroutineUtils.awaitCancellation(this)
                            return suspended
                        } catch (e: Throwable) {
                            e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                        throw UnreachableResumeException()
                    } catch (e: Throwable) {
                        e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // On cancellation, the callback is cleared again and the event callback is set to
                // an empty one before the failure is rethrown.
                viewModel.clearCallback()
                viewModel.eventCallback = EmptyEventCallback(3)
                throw failure
            }
            19 -> {
                val holder = argument as ResultHolder
                val viewModel = capturedState as StorageViewModel
                val selected = viewModel.selectedItems
                val uiState = viewModel.uiState
                val wakeLockHolder = viewModel.wakeLockHolder
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            val lock: PowerManager.WakeLock? = wakeLockHolder.wakeLock()
                            if (lock != null && !lock.isHeld) {
                                // The wake lock is acquired only if it is not already held, with a
                                // 1800000 ms (30-minute) timeout. It is released on every exit
                                // from this block.
                                lock.acquire(1800000L)
                            }
                            // The UI state is marked busy before deleting; each exit path below
                            // restores it through resetState.
                            uiState.updateState(
                                null,
                                StorageItemState.copyWithDefaults(uiState.value as StorageItemState?, true, false, null, null, 0, 0, false, null, null, null, 4094),
                            )
                            val repository = viewModel.repository
                            // The deletion runs as a cold flow, moved onto the IO dispatcher with
                            // flowOn, and starts only when collect is called.
                            val coldFlow = CoroutineUtils.flow(DeleteTask(selected, repository, null, 4))
                            val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                            val flow: DataFlow = CoroutineUtils.flowOn(coldFlow, IoDispatcher.INSTANCE)
                            val collector = ValueCollector(6, viewModel, holder)
                            label = 1
                            if (flow.collect(collector, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // On failure, the same cleanup as the success path runs before
                            // rethrowing: the state is reset, the selection is cleared, a failure
                            // message is shown if any deletion failed, and the wake lock is
                            // released.
                            uiState.updateState(null, resetState(uiState.value as StorageItemState?))
                            selected.clear()
                            if (holder.hasFailures) {
                                val callback = viewModel.eventCallback
                                val message = StringResource(R.string.all_del_no_suc)
                                callback.invoke(ShowMessageEvent(message))
                            }
                            wakeLockHolder.release()
                            throw e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        uiState.updateState(null, resetState(uiState.value as StorageItemState?))
                        selected.clear()
                        if (holder.hasFailures) {
                            val callback = viewModel.eventCallback
                            val message = StringResource(R.string.all_del_no_suc)
                            callback.invoke(ShowMessageEvent(message))
                        }
                        wakeLockHolder.release()
                        throw e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Cleanup after success. holder.hasFailures is read only after collection ends, so
                // it reflects the whole run.
                uiState.updateState(null, resetState(uiState.value as StorageItemState?))
                selected.clear()
                if (holder.hasFailures) {
                    val callback = viewModel.eventCallback
                    val message = StringResource(R.string.all_del_no_suc)
                    callback.invoke(ShowMessageEvent(message))
                }
                wakeLockHolder.release()
                Unit
            }
            20 -> {
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        val job = capturedState as ScopeHolder
                        label = 1
                        // Waits for the job to finish before awaiting the signal; a resume at
                        // label 1 falls through to the signal.
                        if (job.join(this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> Results.throwOnFailure(result)
                    2 -> {
                        Results.throwOnFailure(result)
                        return Unit
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val signal = argument as CompletionSignal
                label = 2
                // After the signal's await, the block ends with Unit, either here or on a resume
                // at label 2.
                if (signal.await(this) !== suspended) Unit else suspended
            }
            21 -> {
                val lock = argument as ResourceLock
                val loaded: Any? = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            val loader = capturedState as SetLoader?
                            label = 1
                            // The loaded value is awaited while the lock is held, and each exit
                            // path below releases the lock.
                            val value = SetLoader.load(loader, this)
                            if (value === suspended) {
                                return suspended
                            }
                            value
                        } catch (e: Throwable) {
                            // A failure while loading releases the lock before it propagates.
                            lock.release()
                            throw e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                        result
                    } catch (e: Throwable) {
                        lock.release()
                        throw e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // The value must be a Set or null; its contents are not used further.
                    loaded as Set<*>?
                } catch (e: Throwable) {
                    lock.release()
                    throw e
                }
                // Released after a successful load; the block returns Unit, not the set.
                lock.release()
                Unit
            }
            22 -> {
                val host = capturedState as RefreshItemsHost
                val failure: Throwable = when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            host.clearCallback()
                            val activity = argument as MainActivity?
                            val callback = ActivityCallback(activity, 4)
                            host.eventCallback = callback
                            // A refresh is launched in the host's view-model scope only when there
                            // are no items and nothing is loading, so an existing list or a load
                            // in progress is left alone.
                            if (host.currentState().items.isEmpty() && !host.currentState().loading) {
                                CoroutineBuilders.launch(ViewModelScopes.scopeOf(host), null, null, RefreshTask(host, null, 2), 3)
                            }
                            label = 1
                            CoroutineUtils.awaitCancellation(this)
                            return suspended
                        } catch (e: Throwable) {
                            e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                        // Like blocks 16 and 18, a normal resume is turned into an exception so
                        // the cleanup below always runs.
                        throw UnreachableResumeException()
                    } catch (e: Throwable) {
                        e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // When waiting ends, the callback is detached and the event callback is set to an
                // empty one, then the failure is rethrown.
                host.clearCallback()
                host.eventCallback = EmptyEventCallback(22)
                throw failure
            }
            23 -> when (label) {
                0 -> {
                    Results.throwOnFailure(result)
                    // capturedState holds the value passed to invoke, which is emitted as is.
                    val value = capturedState
                    val collector = argument as ProgressCollector
                    label = 1
                    // The emit's suspension is passed through, and the block ends with Unit.
                    if (collector.emit(value, this) === suspended) suspended else Unit
                }
                1 -> {
                    Results.throwOnFailure(result)
                    Unit
                }
                else -> {
                    Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                    null
                }
            }
            else -> {
                val host = capturedState as ComposeHost?
                val view = argument as View
                when (label) {
                    0 -> {
                        Results.throwOnFailure(result)
                        try {
                            label = 1
                            // Runs the waiting task in the host's effect context and resumes at
                            // label 1 when it ends.
                            val value = CoroutineUtils.withContext(host!!.effectContext, AwaitTask(2, null, 1), this)
                            if (value === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // The view's composition-context tag is cleared only if it still
                            // points to this host, so a tag set by another host is left in place.
                            if (ViewTags.compositionContext(view) === host) {
                                view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                            }
                            throw e
                        }
                    }
                    1 -> try {
                        Results.throwOnFailure(result)
                    } catch (e: Throwable) {
                        if (ViewTags.compositionContext(view) === host) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                    else -> {
                        Logger.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // The same identity check runs after normal completion, so every exit clears only
                // this host's own tag.
                if (ViewTags.compositionContext(view) === host) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                Unit
            }
        }
    }

    companion object {
        @JvmStatic
        fun resetState(state: StorageItemState?): StorageItemState {
            val style = DefaultStyle.INSTANCE
            return StorageItemState.copyWithDefaults(state, false, false, null, null, 0, 0, false, null, null, style, 1790)
        }
    }
}
