package app.discovery.categories

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.shop.model.Category
import list.holders.BaseViewHolder
import list.holders.CategoryViewHolder
import list.holders.TitleViewHolder

/**
 * Adapter for displaying categories in a grid layout.
 * This adapter supports headers, which span the full width of the grid.
 *
 * @param spanCount The number of columns in the grid, used for header spans
 */
class CategoryGridAdapter(
    private val spanCount: Int,
) : ListAdapter<CategoryListItem, BaseViewHolder>(CategoryGridDiffCallback) {
    /**
     * Items are the same when their ids match; contents are compared by equality.
     */
    object CategoryGridDiffCallback : DiffUtil.ItemCallback<CategoryListItem>() {
        /**
         * A header's id never changes, so a new header with another title diffs as a content
         * change of the same item.
         */
        override fun areItemsTheSame(
            oldItem: CategoryListItem,
            newItem: CategoryListItem,
        ) = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: CategoryListItem,
            newItem: CategoryListItem,
        ) = oldItem == newItem
    }

    companion object {
        /**
         * Only VIEW_TYPE_HEADER is tested. Any other value builds a CategoryViewHolder.
         */
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_CATEGORY = 1
    }

    /**
     * Callback to be invoked when a category is selected.
     * @see Category
     */
    lateinit var onCategorySelected: (Category) -> Unit

    /**
     * Returns a span size lookup for use with a GridLayoutManager.
     */
    fun createSpanSizeLookup() =
        object : GridLayoutManager.SpanSizeLookup() {
            // Consults getItemViewType, so the lookup follows the adapter's current list.
            // spanCount must equal the GridLayoutManager's span count, or headers will not fill
            // exactly one row.
            override fun getSpanSize(position: Int): Int =
                if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                    spanCount // Header spans the full width
                } else {
                    1 // Category item occupies a single column
                }
        }

    /**
     * Creates a view holder for the given view type.
     *
     * @param parent parent view group on which view is attached
     * @param viewType the view type
     * @return title view holder for headers, category view holder otherwise
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = if (viewType == VIEW_TYPE_HEADER) {
        TitleViewHolder.create(parent)
    } else {
        CategoryViewHolder.create(parent)
    }


    /**
     * Returns the view type for the item at the given position.
     * Headers are of type VIEW_TYPE_HEADER, all other items of type VIEW_TYPE_CATEGORY.
     */
    override fun getItemViewType(position: Int): Int =
        if (getItem(position) is CategoryListItem.CategoryHeaderData) VIEW_TYPE_HEADER else VIEW_TYPE_CATEGORY

    /**
     * Binds data to the view holder at the given position.
     * Headers get their title, category items their category and the selection callback.
     */
    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
    ) {
        bindItem(holder, position)
    }

    private fun bindItem(
        holder: BaseViewHolder,
        position: Int,
    ) {
        // onCategorySelected is read here at bind time, not on click, so it must be set before the
        // first category is bound.
        val item = getItem(position)
        // Both casts rely on getItemViewType: headers always get a TitleViewHolder and everything
        // else a CategoryViewHolder. Any other holder is left unbound.
        when (holder) {
            is CategoryViewHolder -> holder.bind((item as CategoryListItem.CategoryItemData).category, onCategorySelected)
            is TitleViewHolder -> holder.setTitle((item as CategoryListItem.CategoryHeaderData).title)
        }
    }
}
