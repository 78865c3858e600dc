/*
 * Builds pointer-input blocks that wait for the first touch: one hands the down event to
 * trackGesture with the given handlers, the other runs a press-then-tap cycle whose press, cancel
 * and release work is queued behind a reset of pressScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal fun gestureTracking(
    state: GestureState,
    bounds: GestureBounds,
    onStart: GestureStartHandler,
    onMove: GestureMoveHandler,
    onEnd: GestureEndHandler,
): suspend PointerScope.() -> Unit = {
    val down = awaitFirstDown(false, PointerPass.Initial)
    trackGesture(down, state, bounds, onStart, onMove, onEnd)
}

internal fun tapTracking(
    scope: CoroutineScope,
    onPress: PressHandler,
    onTap: TapHandler,
    pressScope: PressScope,
): suspend PointerScope.() -> Unit = {
    val resetJob = scope.launch(start = CoroutineStart.UNDISPATCHED) { pressScope.reset() }
    val down = awaitFirstDown()
    down.consume()
    // The press handler only runs when one was given.
    if (onPress !== NoPressHandler) {
        scope.launchAfter(resetJob) { onPress.handle(pressScope, Position(down.position)) }
    }
    val up = waitForUp(PointerPass.Main)
    if (up == null) {
        // A null from waitForUp ends the press without a release, and onTap is not called.
        scope.launchAfter(resetJob) { pressScope.cancel() }
    } else {
        up.consume()
        scope.launchAfter(resetJob) { pressScope.release() }
        onTap.handle(Position(up.position))
    }
}
