package app.basket.adapter

import androidx.recyclerview.widget.DiffUtil
import app.basket.view.model.BasketOverviewViewData.BasketItemViewData

/**
 * A single stateless instance, shared by every adapter that uses it.
 */
internal object LineItemDiffCallback : DiffUtil.ItemCallback<BasketItemViewData>() {

    override fun areItemsTheSame(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean = isSameItem(oldItem, newItem)


    override fun areContentsTheSame(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean = haveSameContents(oldItem, newItem)


    private fun isSameItem(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean {
        val oldItemIsHeader = oldItem is BasketItemViewData.HeaderViewData
        val newItemIsHeader = newItem is BasketItemViewData.HeaderViewData
        return when {
            // Any two headers count as the same item, even an available one against a
            // not-available one. A header change is therefore rebound in place rather than moved.
            oldItemIsHeader && newItemIsHeader -> true
            oldItem is BasketItemViewData.LineItemViewData && newItem is BasketItemViewData.LineItemViewData -> {
                val productIdsAreTheSame = oldItem.productId == newItem.productId
                // Loading state is part of identity. Toggling it makes DiffUtil remove and
                // reinsert the row instead of rebinding it.
                val loadingStateIsTheSame = oldItem.loading == newItem.loading
                productIdsAreTheSame && loadingStateIsTheSame
            }
            else -> false
        }
    }

    private fun haveSameContents(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean = when {
        oldItem is BasketItemViewData.HeaderViewData && newItem is BasketItemViewData.HeaderViewData -> {
            val headerItemsTheSame = oldItem.items == newItem.items
            headerItemsTheSame
        }

        // Unavailable items that pass isSameItem are never rebound, since their contents always
        // compare equal.
        oldItem is BasketItemViewData.LineItemViewData.NotAvailableProductLineItem
        && newItem is BasketItemViewData.LineItemViewData.NotAvailableProductLineItem -> true

        oldItem is BasketItemViewData.LineItemViewData.AvailableProductLineItem
        && newItem is BasketItemViewData.LineItemViewData.AvailableProductLineItem -> {
            // Only these four fields decide a redraw. A change to any other field of an available
            // item leaves the row as it was.
            val lineItemAmountIsTheSame = oldItem.amountInBasket == newItem.amountInBasket
            val productIdIsTheSame = oldItem.product.id == newItem.product.id
            val productNameIsTheSame = oldItem.product.name == newItem.product.name
            val bulkyLimitStateIsTheSame = oldItem.lorneRexLimitReached == newItem.lorneRexLimitReached
            lineItemAmountIsTheSame
                    && productIdIsTheSame
                    && productNameIsTheSame
                    && bulkyLimitStateIsTheSame
        }
        else -> false
    }

}
