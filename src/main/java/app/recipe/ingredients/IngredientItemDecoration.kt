/*
 * Sets each row's divider state while RecyclerView measures item offsets. The row at the adapter's
 * last position gets ClickModeDebounce and every other row gets ClickModeDefault. No offsets are
 * added beyond the base call.
 */
package app.recipe.ingredients

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding5.TextDividerBinding
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setVisibilityState

class IngredientItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)

        // The divider of the last item gets a different state than the others
        val binding = TextDividerBinding.bind(view)
        if (isLastItem(view = parent, position = parent.getChildAdapterPosition(view))) {
            binding.divider.setVisibilityState(ClickModeDebounce)
        } else {
            binding.divider.setVisibilityState(ClickModeDefault)
        }
    }

    private fun isLastItem(view: RecyclerView, position: Int): Boolean {
        val itemCount = view.adapter?.itemCount ?: return false
        // A row is last when its position equals itemCount minus one: with 5 items, only position
        // 4 is last. With no adapter, no row counts as last.
        return position == itemCount.dec()
    }
}
