/*
 * Waits for a pressed pointer to turn into a long press. The function returns the change still
 * held when the timeout fires, or null if the gesture ends first. Each pass through the loop reads
 * a Main-pass event and then a Final-pass event. Because of this, consumption by other handlers is
 * seen after they have run.
 */
package unnamed

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventTimeoutCancellationException
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.changedToUpIgnoreConsumed
import androidx.compose.ui.input.pointer.isOutOfBounds
import androidx.compose.ui.util.fastAll
import androidx.compose.ui.util.fastAny
import androidx.compose.ui.util.fastFirstOrNull

internal suspend fun AwaitPointerEventScope.awaitPressOrCancellation(
    initialDown: PointerInputChange,
    timeoutMillis: Long
): PointerInputChange? {
    var released = false
    var currentDown = initialDown
    var longPress: PointerInputChange? = null
    return try {
        withTimeout(timeoutMillis) {
            var finished = false
            while (!finished) {
                val event = awaitPointerEvent(PointerEventPass.Main)
                if (event.changes.fastAll { it.changedToUpIgnoreConsumed() }) {
                    finished = true
                }
                if (event.changes.fastAny { it.isConsumed || it.isOutOfBounds(size, extendedTouchPadding) }) {
                    finished = true
                }
                // released is checked in the catch block because the Final-pass wait that follows
                // can still hit the timeout.
                if (event.type == PointerEventType.Release) {
                    released = true
                    finished = true
                }
                val consumeCheck = awaitPointerEvent(PointerEventPass.Final)
                if (consumeCheck.changes.fastAny { it.isConsumed }) {
                    finished = true
                }
                // When the tracked pointer lifts, tracking moves to another pointer that is still
                // pressed, and the gesture ends only if none is left.
                if (event.isPointerUp(currentDown.id)) {
                    val newPressed = event.changes.fastFirstOrNull { it.pressed }
                    if (newPressed != null) {
                        currentDown = newPressed
                        longPress = newPressed
                    } else {
                        finished = true
                    }
                } else {
                    // This can become null when the tracked pointer is missing from the event, and
                    // the catch block then falls back to initialDown.
                    longPress = event.changes.fastFirstOrNull { it.id == currentDown.id }
                }
            }
        }
        // The loop ended before the timeout, so no long press happened.
        null
    } catch (_: PointerEventTimeoutCancellationException) {
        if (released) null else longPress ?: initialDown
    }
}
