/*
 * A ConstraintLayout that inflates its card layout into itself at construction and exposes the
 * image, title, subtitle and bookmark views to callers. Rendering is delegated: bind hands this
 * view, the item data and the detail and bookmark callbacks to a RecipeCardBinder created on first
 * use.
 */
package ui.productitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding5.CardSpacerBinding
import app.recipe.search2.RecipeSearchItemViewData
import app.recipe.ui.RecipeCardBinder
import de.mineto.app.style.view.button.BookmarkButton
import de.mineto.app.style.view.image.SmartImageView
import de.mineto.app.data.recipe.common.model.LeanRecipe

class ProductTileView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as the parent attaches the inflated views directly to this layout.
     */
    private val binding: CardSpacerBinding = CardSpacerBinding.inflate(LayoutInflater.from(context), this)
    private val binder: RecipeCardBinder by lazy { createBinder() }

    /**
     * The binding already exists at this point, so each lazy property only caches a child
     * reference taken from it.
     */
    val imageView: SmartImageView by lazy { imageView() }
    val textTitle: TextView by lazy { textTitle() }
    val durationAndDifficulty: TextView by lazy { durationAndDifficulty() }
    val bookmark: BookmarkButton by lazy { bookmark() }

    private fun createBinder(): RecipeCardBinder = RecipeCardBinder()

    private fun imageView(): SmartImageView = binding.image

    private fun textTitle(): TextView = binding.title

    private fun durationAndDifficulty(): TextView = binding.subtitle

    private fun bookmark(): BookmarkButton = binding.bookmark

    fun bind(
        item: RecipeSearchItemViewData,
        toDetailAction: (LeanRecipe) -> Unit,
        toBookmarkAction: (LeanRecipe) -> Unit
    ) {
        // The binder is created on the first bind call and reused when the same view is bound
        // again.
        binder.bind(this, item, toDetailAction, toBookmarkAction)
    }
}
