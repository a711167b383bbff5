/*
 * Shows product categories as icon-and-name rows. DiffUtil diffs the ProductCategory list,
 * bindItem fills a NameViewHolder for each position, and a click reports the item's ItemType to
 * onCategorySelected, which must be assigned before any row is clicked.
 */
package app.discovery.categories

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import compat.ContextColors
import list.holders.NameViewHolder

class CategoryAdapter : ListAdapter<ProductCategory, NameViewHolder>(CategoryDiffCallback) {
    object CategoryDiffCallback : DiffUtil.ItemCallback<ProductCategory>() {
        /**
         * Rows count as the same item when their ItemType matches, so two entries of the same
         * category kind are treated as one row.
         */
        override fun areItemsTheSame(
            oldItem: ProductCategory,
            newItem: ProductCategory,
        ) = oldItem.type == newItem.type

        override fun areContentsTheSame(
            oldItem: ProductCategory,
            newItem: ProductCategory,
        ) = oldItem.hashCode() == newItem.hashCode()
    }

    companion object {
        private const val ITEM_TYPE_MY_PRODUCTS = 10
        private const val ITEM_TYPE_OFFERS = 11
        private const val ITEM_TYPE_BONUS = 13
    }

    /**
     * This is lateinit, so calling it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onCategorySelected: (ProductCategory.ItemType) -> Unit

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = NameViewHolder.create(parent)

    override fun onBindViewHolder(
        holder: NameViewHolder,
        position: Int,
    ) {
        bindItem(holder, position)
    }

    /**
     * The when needs no else because ProductCategory is sealed, so a new subclass must get its own
     * type here. All types still share one holder, since onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is ProductCategory.MyProducts -> ITEM_TYPE_MY_PRODUCTS
            is ProductCategory.Offers -> ITEM_TYPE_OFFERS
            is ProductCategory.Bonus -> ITEM_TYPE_BONUS
        }

    private fun bindItem(
        holder: NameViewHolder,
        position: Int,
    ) {
        val item = getItem(position)
        with(holder.itemView) {
            val name = context.getString(item.nameResId)
            val image = ContextColors.getDrawable(context, item.drawableResId)
            holder.bind(image, name)
            setOnClickListener { handleItemClick(item, it) }
        }
    }

    private fun handleItemClick(
        item: ProductCategory,
        @Suppress("UNUSED_PARAMETER")
        view: View,
    ) {
        onCategorySelected(item.type)
    }
}
