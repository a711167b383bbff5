/*
 * Shows one recipe category as icon and title from recipe_hub_category_tile and reports a
 * debounced tap on the whole tile with the bound item.
 */
package app.recipes.hub.view.customview.categoryitem

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.click.debounce.setDebouncedClick
import app.viewdata.RecipeCategoryItemView
import de.mineto.app.recipes.R

/**
 * One recipe category (icon and title) in the hub's category row.
 */
class RecipeCategoryTile @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Must run before the two view fields below, which look up views in the layout inflated here.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.recipe_hub_category_tile, this, true)
    }

    private val icon: ImageView = findViewById<ImageView>(R.id.recipeCategoryIcon)!!
    private val title: TextView = findViewById<TextView>(R.id.recipeCategoryTitle)!!

    fun bind(item: RecipeCategoryItemView, onClick: (RecipeCategoryItemView) -> Unit) {
        // iconId is taken as a drawable resource id.
        icon.setImageResource(item.iconId)
        title.text = item.title
        setDebouncedClick { onClick(item) }
    }
}
