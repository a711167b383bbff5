/*
 * Shows bookmarked recipes with one BookmarkItemTile per entry, and BookmarkDiffCallback decides
 * row identity when a new list is submitted. Binding takes the LeanRecipe out of each BookmarkItem
 * and passes it to the tile together with the detail and bookmark-toggle callbacks.
 */
package Ot

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.viewdata.BookmarkItem
import app.recipes.hub.view.customview.bookmarkitem.BookmarkItemTile
import de.mineto.app.data.recipe.common.model.LeanRecipe

class BookmarkAdapter() : ListAdapter<BookmarkItem, BookmarkAdapter.BookmarkViewHolder>(BookmarkDiffCallback) {

    /**
     * Both callbacks must be assigned before the first bind, because bindItem reads them and an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var onToDetails: (LeanRecipe) -> Unit
    lateinit var onToggleBookmark: (LeanRecipe) -> Unit

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkViewHolder {
        val view = BookmarkItemTile(parent.context)
        return BookmarkViewHolder(view)
    }

    override fun onBindViewHolder(holder: BookmarkViewHolder, position: Int) = bindItem(holder, position)

    fun bindItem(holder: BookmarkViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates BookmarkItemTile views.
        val view = holder.itemView as BookmarkItemTile
        val item = getItem(position).recipe
        view.bind(item, onToDetails, onToggleBookmark)
    }

    class BookmarkViewHolder(view: BookmarkItemTile) : RecyclerView.ViewHolder(view)
}
