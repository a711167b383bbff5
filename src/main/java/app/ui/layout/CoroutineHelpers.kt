package app.ui.layout

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Runs the down/up observation and the drag detection side by side,
 * both started undispatched.
 */
suspend fun PointerInputScope.launchDragGesture(callbacks: DragCallbacks) {
    // This returns only when both children end. If one fails, the other is cancelled.
    coroutineScope {
        // Undispatched start lets each observer run to its first suspension right away, with the
        // down/up one first.
        launch(start = CoroutineStart.UNDISPATCHED) { awaitDragRelease(callbacks) }
        launch(start = CoroutineStart.UNDISPATCHED) { detectDragCallbacks(callbacks) }
    }
}

/** awaitDragCallbacks to wire "onStart", "onStop", "onCancel", "onDrag". */
private suspend fun PointerInputScope.detectDragCallbacks(callbacks: DragCallbacks) {
    detectDragGestures(
        onDragStart  = { startOffset -> callbacks.onStart(startOffset) },
        onDragEnd    = { callbacks.onStop() },
        onDragCancel = { callbacks.onCancel() },
        onDrag   = { _, dragAmount ->
            callbacks.onDrag(dragAmount)
        }
    )
}

/**
 * Reports each down with "onDown", then triggers "onUp"
 * once that pointer is no longer pressed.
 */
private suspend fun PointerInputScope.awaitDragRelease(callbacks: DragCallbacks) {
    while (true) awaitPointerEventScope {
        val down = awaitFirstDown(false)
        callbacks.onDown(down.position)

        while (true) {
            val event = awaitPointerEvent()
            // Check if the pointer is released
            if (!event.changes.any { it.id == down.id && it.pressed }) {
                callbacks.onUp()
                // One down/up pair is reported per pass; then the next down is awaited.
                break
            }
        }
    }
}
