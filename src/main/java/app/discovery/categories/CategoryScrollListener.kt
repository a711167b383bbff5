package app.discovery.categories

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * A scroll listener that detects the currently visible/centered item
 * and notifies when the position changes.
 *
 * @param snapHelper SnapHelper instance used to find the centered view
 * @param position Callback invoked when the visible position changes
 */
class CategoryScrollListener(
    private val snapHelper: SnapHelper,
    private var position: (Int) -> Unit,
) : RecyclerView.OnScrollListener() {
    /**
     * Starting at NO_POSITION makes the first snap position found get reported.
     */
    private var lastPosition = RecyclerView.NO_POSITION

    private fun findSnapPosition(rv: RecyclerView): Int {
        // A missing layout manager or snap view yields NO_POSITION, which is reported like any
        // other change.
        val layoutManager = rv.layoutManager ?: return RecyclerView.NO_POSITION
        val snapView = snapHelper.findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        return layoutManager.getPosition(snapView)
    }

    /**
     * Checks if the position has changed and notifies the callback if it has.
     */
    private fun notifyPositionChanged(rv: RecyclerView) {
        val currentPosition = findSnapPosition(rv)
        // onScrolled fires many times per gesture. This forwards only actual position changes.
        if (lastPosition != currentPosition) {
            position(currentPosition)
            lastPosition = currentPosition
        }
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int,
    ) {
        notifyPositionChanged(recyclerView)
    }
}
