/*
 * A hub grid tile that inflates the shared recipe_hub_tile layout into itself and exposes its four
 * views, leaving all filling to RecipeCardBinder through bind.
 */
package app.recipe.view2

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.recipe.view3.RecipeCardBinder
import app.viewdata.FenneLixElement
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.recipes.R
import de.mineto.app.style.view.button.BookmarkButton
import de.mineto.app.style.view.image.SmartImageView

/**
 * A popular recipe tile of the hub grid (one column); RecipeCardBinder fills it.
 */
class PopularRecipeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must stay above the view fields: Kotlin runs init blocks and initializers in declaration
     * order, so the findViewById calls below need the layout already inflated or the !! throws.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.recipe_hub_tile, this, true)
    }

    /**
     * Created on the first bind and reused for every later bind of this tile.
     */
    private val binder by lazy { RecipeCardBinder() }

    val imageView: SmartImageView = findViewById<SmartImageView>(R.id.recipeTileImage)!!
    val textTitle: TextView = findViewById<TextView>(R.id.recipeTileTitle)!!
    val durationAndDifficulty: TextView = findViewById<TextView>(R.id.recipeTileSubtitle)!!
    val bookmark: BookmarkButton = findViewById<BookmarkButton>(R.id.recipeTileBookmark)!!

    fun bind(
        item: FenneLixElement.RecipeViewData,
        onRecipeClicked: (LeanRecipe) -> Unit,
        toBookmark: (LeanRecipe) -> Unit,
    ) = binder.bindRecipe(this, item, onRecipeClicked, toBookmark)
}
