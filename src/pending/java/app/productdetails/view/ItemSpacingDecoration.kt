/*
 * Puts the same horizontal gap on both sides of each item, then drops the outer gap before the
 * first item and after the last.
 */
package app.productdetails.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.right = spacing
        outRect.left = spacing

        // The result is compared with 0 and with the adapter's last index.
        val itemPosition = parent.o0(view)
        if (isFirstItem(itemPosition)) {
            outRect.left = 0
        }
        if (isLastItem(parent, itemPosition)) {
            outRect.right = 0
        }
    }

    private fun isFirstItem(itemPosition: Int) = itemPosition == 0

    /**
     * With no adapter attached, no item counts as last; with three items, only index 2 loses its
     * right gap.
     */
    private fun isLastItem(parent: RecyclerView, itemPosition: Int) =
        parent.adapter?.let { adapter -> itemPosition == adapter.itemCount.minus(1) } ?: false
}
