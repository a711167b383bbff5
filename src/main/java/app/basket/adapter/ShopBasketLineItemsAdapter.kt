/*
 * Feeds basket rows to a RecyclerView through a ListAdapter, with LineItemDiffCallback computing
 * list updates. getItemViewType maps each item subtype to a number from 0 to 3, and
 * onCreateViewHolder maps the same number to a holder type. bindHolder then casts the item back to
 * the subtype that holder expects, so these three mappings must be changed together.
 * onAmountChangedListener has to be assigned before the first available product row is bound.
 * ClickActions supplies the other row callbacks.
 */
package app.basket.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem as BasketItemViewData
import app.logging2.Logger2
import app.filters.ProductTag

class ShopBasketLineItemsAdapter(
    private val clickActions: ClickActions
) : ListAdapter<BasketItemViewData, BaseLineItemViewHolder>(LineItemDiffCallback) {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. That read
     * happens inside bindHolder's try, so the exception is logged and the row is left unbound.
     */
    lateinit var onAmountChangedListener: (product: BasketItemViewData.ProductItem.AvailableProductLineItem, newAmount: Int, loading: Boolean) -> Unit

    /**
     * Reads currentList directly, so a position outside the list throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): BasketItemViewData = currentList[position]

    private fun bindHolder(holder: BaseLineItemViewHolder, position: Int) {
        val item = getItem(position)

        // A failed cast from a holder and item mismatch, or any exception thrown by bind, is
        // logged instead of crashing. The holder then keeps whatever it showed before.
        try {
            when (holder) {
                is SummaryViewHolder -> {
                    holder.bindCount(item as BasketItemViewData.HeaderItem.AvailableProductsHeaderViewData)
                }
                is SummaryViewHolder2 -> {
                    holder.bindCount(item as BasketItemViewData.HeaderItem.NotAvailableProductsHeaderViewData)
                }
                is ProductLineItemViewHolder -> {
                    holder.bind(
                        lineItem = item as BasketItemViewData.ProductItem.AvailableProductLineItem,
                        onAmountChangedListener = onAmountChangedListener,
                        onProductClick = clickActions.onProductClick,
                        onLimitReachedAction = clickActions.onLimitReachedAction,
                        onProductTagClick = clickActions.onProductTagClick,
                        onRemoveItemClick = clickActions.onRemoveItemClick
                    )
                }
                is AlternativeProductViewHolder -> {
                    holder.bind(
                        lineItem = item as BasketItemViewData.ProductItem.NotAvailableProductLineItem,
                        onAlternativeProductsButtonClick = clickActions.onAlternativeProductsButtonClick,
                        onRemoveItemClick = clickActions.onRemoveItemClick
                    )
                }
            }
        }
        catch (exception: Exception) {
            // Falls back to a fixed message when the exception has none.
            Logger2.logSafely(exception.message ?: "Encountered error trying to infer needed ViewHolder", exception, tag = "ShopBasketLineItemsAdapter")
        }
    }


    /**
     * These numbers must match those returned by getItemViewType, and any other value throws.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseLineItemViewHolder = when (viewType) {
            0 -> SummaryViewHolder.create(parent)
            1 -> SummaryViewHolder2.create(parent)
            2 -> ProductLineItemViewHolder.create(parent)
            3 -> AlternativeProductViewHolder.create(parent)
            else -> throw IllegalArgumentException("ViewType $viewType is not being handled in the adapter. Please update the adapter if new types were added.")
        }


    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so adding an item subtype stops compiling until it gets a
        // view type here.
        return when (getItem(position)) {
            is BasketItemViewData.HeaderItem.AvailableProductsHeaderViewData -> 0

            is BasketItemViewData.HeaderItem.NotAvailableProductsHeaderViewData -> 1

            is BasketItemViewData.ProductItem.AvailableProductLineItem -> 2

            is BasketItemViewData.ProductItem.NotAvailableProductLineItem -> 3
        }
    }

    override fun onBindViewHolder(
        holder: BaseLineItemViewHolder,
        position: Int
    ) = bindHolder(holder, position)

    /**
     * Bundles the row callbacks; onRemoveItemClick also receives the adapter position of the
     * removed row.
     */
    data class ClickActions(
        val onProductClick: (productId: String) -> Unit,
        val onLimitReachedAction: (limit: Int) -> Unit,
        val onAlternativeProductsButtonClick: (productId: String, productName: String, imageUrl: String) -> Unit,
        val onProductTagClick: (productTag: ProductTag) -> Unit,
        val onRemoveItemClick: (product: BasketItemViewData.ProductItem, position: Int) -> Unit,
    )

    private companion object
}
