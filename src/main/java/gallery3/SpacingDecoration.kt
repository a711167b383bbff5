/*
 * Adds horizontal gaps between RecyclerView items but leaves no outer gap before the first item or
 * after the last one.
 */
package gallery3

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    private fun isFirstItem(position: Int) = position == 0

    /**
     * With no adapter attached, no item counts as last, so the right offset stays at spacing.
     */
    private fun isLastItem(view: RecyclerView, position: Int) = when (val adapter = view.adapter) {
        null -> false
        else -> position == adapter.itemCount - 1
    }

    /**
     * With spacing 8 and three items, the offsets are (0, 8), (8, 8) and (8, 0). That makes each
     * gap between neighbours 16.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            left = spacing
            right = spacing
            val position = parent.getChildAdapterPosition(view)
            when {
                isFirstItem(position) -> left = 0
            }
            when {
                isLastItem(parent, position) -> right = 0
            }
        }
    }

}
