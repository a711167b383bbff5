/*
 * Shows one bookmarked recipe on the shared recipe_hub_tile layout; bind fills image, title and
 * subtitle and wires a tile click to the details callback and a bookmark click to the toggle
 * callback.
 */
package app.recipes.hub.view.customview.bookmarkitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.click.debounce.setDebouncedClick
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.recipes.R
import de.mineto.app.style.view.button.BookmarkButton
import de.mineto.app.style.view.image.SmartImageView

/**
 * One bookmarked recipe in the hub's bookmark carousel; its bookmark button is always selected.
 */
class BookmarkItemTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Kept above the field initializers, which run in declaration order and would find no views
     * before inflation.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.recipe_hub_tile, this, true)
    }

    private val image: SmartImageView = findViewById<SmartImageView>(R.id.recipeTileImage)!!
    private val title: TextView = findViewById<TextView>(R.id.recipeTileTitle)!!
    private val subtitle: TextView = findViewById<TextView>(R.id.recipeTileSubtitle)!!
    private val bookmark: BookmarkButton = findViewById<BookmarkButton>(R.id.recipeTileBookmark)!!

    fun bind(recipe: LeanRecipe, onToDetails: (LeanRecipe) -> Unit, onToggleBookmark: (LeanRecipe) -> Unit) {
        image.imageUrl = recipe.imageUrl
        title.text = recipe.title
        // Duration and difficulty description fill the format string's two arguments in that
        // order.
        subtitle.text = resources.getString(R.string.selectedRecipeDetailsText, recipe.duration, recipe.difficultyDescription)
        // Forced true on every bind; the tile itself never clears it, and the toggle callback owns
        // any change.
        bookmark.isSelected = true
        bookmark.contentDescription = resources.getString(R.string.content_description_bookmark_recipe, recipe.title)
        setDebouncedClick { onToDetails(recipe) }
        bookmark.setAnimatedClickListener { onToggleBookmark(recipe) }
    }
}
