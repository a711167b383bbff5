/*
 * A FrameLayout that inflates a list layout into itself and shows bookmarks in a horizontal
 * RecyclerView; bind passes the view data and click callbacks to a binder built on the same
 * adapter the list gets in init.
 */
package app.bookmarks.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding5.ListContentBinding
import Ot.BookmarkAdapter
import app.bookmarks.ui2.BookmarkItemBinder
import app.viewdata.FenneLixElement
import de.mineto.app.data.recipe.common.model.LeanRecipe

class BookmarksView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ListContentBinding.inflate(LayoutInflater.from(context), this)

    private val layoutManager by lazy {
        LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    private val containerAdapter by lazy {
        BookmarkAdapter()
    }

    private val binder by lazy {
        // Shares the adapter attached in init, so whatever the binder does to it shows up in this
        // list.
        BookmarkItemBinder(containerAdapter)
    }

    private val bookmarksView: RecyclerView by lazy {
        binding.recyclerView
    }

    init {
        // Lets child views draw outside this container's bounds instead of being cut off at its
        // edges.
        clipChildren = false
        bookmarksView.apply {
            adapter = containerAdapter
            // Qualified because inside apply a bare layoutManager would mean the RecyclerView's
            // own property.
            layoutManager = this@BookmarksView.layoutManager
        }
    }

    fun bind(
        item: FenneLixElement.BookmarksViewData,
        onToDetails: (LeanRecipe) -> Unit,
        onToggleBookmark: (LeanRecipe) -> Unit
    ) {
        binder.bind(item, onToDetails, onToggleBookmark)
    }
}
