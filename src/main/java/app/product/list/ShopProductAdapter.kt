/*
 * Drives a grid product list. ListAdapter diffs each submitted list of ProductAdapterItem with the
 * item companion callback. getItemViewType maps every item to an integer, onCreateViewHolder maps
 * that integer to a holder, and bindItem casts the item back according to the holder's class. The
 * same integers also decide span width, so a new row kind must be added to every one of these
 * mappings. Click callbacks arrive once through ClickActions and are handed on to each bind.
 */
package app.product.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import app.filters.ProductTag
import shop.catalog.Product
import shop.catalog.ProductCompound

class ShopProductAdapter(private val clickActions: ClickActions, private val spanCount: Int) : ListAdapter<ProductAdapterItem, BaseViewHolder>(ProductAdapterItem) {

    /**
     * Attach the returned lookup to a GridLayoutManager that uses the same span count. For
     * example, with spanCount 2 a filter bar spans both columns and each product takes 1.
     */
    fun createSpanSizeLookup() = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = when (getItemViewType(position)) {
            // Filter bar, result count and notifications take the whole row
            2 -> spanCount
            3 -> spanCount
            4 -> spanCount
            6 -> spanCount
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        0 -> CarouselViewHolder.create(parent)
        1 -> ExpandableProductViewHolder.create(parent)
        2 -> FilterOverlayViewHolder.create(parent)
        3 -> ResultCountViewHolder.create(parent)
        4 -> NotificationViewHolder.create(parent)
        5 -> ShimmerViewHolder.create(parent)
        6 -> ProductNotificationViewHolder.create(parent)
        else -> error("Unsupported ViewType $viewType in ShopProductAdapter")
    }

    /**
     * Available products get type 0 (carousel holder) and unavailable ones get type 1 (expandable
     * holder).
     */
    override fun getItemViewType(position: Int) = when (val item = getItem(position)) {
        is ProductAdapterItem.ProductItem -> if (!item.productCompound.isAvailable) 1 else 0
        is ProductAdapterItem.ResultCountItem -> 3
        is ProductAdapterItem.FilterAndSortingOverlay -> 2
        is ProductAdapterItem.ProductProgressItem -> 5
        is ProductAdapterItem.ProductNotificationItem -> 6
        else -> error("Unsupported ViewType $item in ShopProductAdapter")
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Dispatches on the holder's class rather than on the item, relying on the type mapping to
     * pair them; a mismatched pair fails at the cast with ClassCastException.
     */
    fun bindItem(holder: BaseViewHolder, position: Int) = when (holder) {
        is CarouselViewHolder -> holder.bind(getItem(position) as ProductAdapterItem.ProductItem, clickActions)
        is ExpandableProductViewHolder -> holder.bind(getItem(position) as ProductAdapterItem.ProductItem, clickActions)
        is FilterOverlayViewHolder -> holder.bindFilterOverlay((getItem(position) as ProductAdapterItem.FilterAndSortingOverlay).appliedFilterCount, clickActions)
        is ResultCountViewHolder -> holder.bind((getItem(position) as ProductAdapterItem.ResultCountItem).resultCount)
        is NotificationViewHolder -> {
            // No item type is bound to this holder
            checkNotNull(getItem(position))
            throw NullPointerException()
        }
        is ShimmerViewHolder -> holder.showShimmer()
        is ProductNotificationViewHolder -> holder.bind(getItem(position) as ProductAdapterItem.ProductNotificationItem)
    }

    /**
     * Only the first five callbacks are required; the rest default to no-ops, except
     * onSecondaryClick, which defaults to null.
     */
    class ClickActions(
        val onFilterClick: () -> Unit,
        val onSortingClick: () -> Unit,
        val onProductClick: (ProductCompound) -> Unit,
        val onBookmarkClick: (ProductCompound) -> Unit,
        // Typed as every caller passes it (the row's image, the product, the amount, increased); it was declared over
        // the compound with other names.
        val onProductAmountModified: (productImage: View, product: Product, productAmount: Int, isIncrease: Boolean) -> Unit,
        val onDismissNotificationClick: (onDismiss: () -> Unit) -> Unit = { },
        val onSecondaryClick: ((ProductCompound) -> Unit)? = null,
        val onAlternativeProductsButtonClick: (productId: String, marketId: String, limit: String) -> Unit = { _, _, _ -> },
        val onProductTagClick: (tag: ProductTag) -> Unit = { _ -> }
    )

    companion object
}
