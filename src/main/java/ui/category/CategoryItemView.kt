/*
 * Custom FrameLayout that inflates a card layout into itself and hands the binding of a category
 * item and its click action to an ItemViewBinder.
 */
package ui.category

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding5.CardImageBinding
import app.ui.item.ItemViewBinder
import app.viewdata.RecipeCategoryItemView

class CategoryItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this view as parent attaches the inflated card directly under this FrameLayout.
     */
    private val binding = CardImageBinding.inflate(LayoutInflater.from(context), this)
    private val binder by lazy { ItemViewBinder() }

    val container: View by lazy { binding.card }
    val descriptionContainer: View by lazy { binding.container }
    val icon by lazy { binding.image }
    val name by lazy { binding.title }

    /**
     * Passes itself so the binder works on the child views exposed above.
     */
    fun bind(item: RecipeCategoryItemView, onItemClickAction: (RecipeCategoryItemView) -> Unit) {
        binder.bindItem(this, item, onItemClickAction)
    }
}
