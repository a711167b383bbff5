/*
 * Card view that inflates a bookmark-card layout into itself and exposes its card, image, title,
 * subtitle and bookmark button as lazily read properties. Binding a recipe is handed to
 * RecipeCardBinder, which receives this view together with both click callbacks.
 */
package recipe.ui

import app.recipe.view.RecipeCardBinder
import app.binding5.BookmarkCardBinding
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.style.view.button.BookmarkButton
import de.mineto.app.style.view.image.SmartImageView

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class RecipeCardView(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Passing this as the parent attaches the inflated layout to the FrameLayout at construction,
     * so the child views exist before any property is read.
     */
    private val binding = BookmarkCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Created on the first bind, using this view's resources.
     */
    private val bindBookmarkItem by lazy { RecipeCardBinder(resources) }

    val container: View by lazy { binding.card }

    val imageView: SmartImageView by lazy { binding.imageView }

    val textTitle: TextView by lazy { binding.titleView }

    val durationAndDifficulty: TextView by lazy { binding.subtitleView }

    val bookmark: BookmarkButton by lazy { binding.bookmarkButton }

    fun bind(
        recipe: LeanRecipe,
        toDetailAction: (LeanRecipe) -> Unit,
        toBookmark: (LeanRecipe) -> Unit
    ) {
        bindBookmarkItem.bind(recipe, this, toDetailAction, toBookmark)
    }
}
