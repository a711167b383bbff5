package ui.swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import ui.collapsible.Collapsible

/**
 * Swipes a row that is a Collapsible to the left to uncover its side button. The row never leaves
 * the list: on release it stays open when swiped past half of its offset, and closes otherwise.
 */
class ItemSwipeHelper : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is Collapsible) super.getSwipeDirs(recyclerView, viewHolder) else 0

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = Float.MAX_VALUE

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = Float.MAX_VALUE

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val row = viewHolder as? Collapsible ?: return
        if (isCurrentlyActive) {
            row.scrollToOffset((-dX).toInt().coerceIn(0, row.collapsedOffset))
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val row = viewHolder as? Collapsible ?: return super.clearView(recyclerView, viewHolder)
        if (row.view.scrollX * 2 >= row.collapsedOffset && row.collapsedOffset > 0) {
            Collapsible.CollapsibleHelper.scrollToCollapsed(row)
        } else {
            row.collapse()
        }
    }
}
