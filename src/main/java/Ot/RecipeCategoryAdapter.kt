/*
 * Lists recipe categories as RecipeCategoryTile views and diffs new lists with
 * RecipeCategoryDiffCallback. Each tile receives its item and the category search callback.
 */
package Ot

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.viewdata.RecipeCategoryItemView
import app.recipes.hub.view.customview.categoryitem.RecipeCategoryTile

class RecipeCategoryAdapter :
    ListAdapter<RecipeCategoryItemView, CategoryViewHolder>(RecipeCategoryDiffCallback) {

    /**
     * Must be assigned before the first bind, because bindItem passes it to every tile.
     */
    lateinit var onToCategorySearchAction: (RecipeCategoryItemView) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = RecipeCategoryTile(parent.context)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: CategoryViewHolder, position: Int) {
        val view = holder.itemView as RecipeCategoryTile
        val item = getItem(position)
        view.bind(item, onToCategorySearchAction)
    }
}
