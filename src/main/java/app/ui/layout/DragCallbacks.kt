package app.ui.layout

import androidx.compose.ui.geometry.Offset

/** What launchDragGesture reports: each down and its release, and the drag's start, steps, stop and cancel. */
interface DragCallbacks {
    fun onDown(position: Offset)
    fun onUp()
    fun onStart(offset: Offset)
    fun onDrag(dragAmount: Offset)
    fun onStop()
    fun onCancel()
}
