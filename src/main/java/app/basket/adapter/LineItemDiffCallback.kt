/*
 * Decides, for the list-diffing helper, whether two basket rows are the same row and whether that
 * row must be redrawn. areItemsTheSame and areContentsTheSame only delegate to the private checks
 * below. DiffUtil asks about contents only for pairs whose identity check returned true, so
 * haveSameContents can assume the pair already matched in isSameItem.
 */
package app.basket.adapter

import androidx.recyclerview.widget.DiffUtil
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem as BasketItemViewData

internal object LineItemDiffCallback : DiffUtil.ItemCallback<BasketItemViewData>() {

    override fun areItemsTheSame(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean = isSameItem(oldItem, newItem)


    override fun areContentsTheSame(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean = haveSameContents(oldItem, newItem)


    /**
     * Any two headers count as the same row, so a header changing kind is handled as a content
     * change. Products match only when both productId and isLoading are equal, so toggling loading
     * makes DiffUtil treat the row as removed and inserted, not rebound.
     */
    private fun isSameItem(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean {
        val oldItemIsHeader = oldItem is BasketItemViewData.HeaderItem
        val newItemIsHeader = newItem is BasketItemViewData.HeaderItem
        return when {
            oldItemIsHeader && newItemIsHeader -> true
            oldItem is BasketItemViewData.ProductItem && newItem is BasketItemViewData.ProductItem -> {
                val productIdsAreTheSame = oldItem.productId == newItem.productId
                val loadingStateIsTheSame = oldItem.isLoading == newItem.isLoading
                productIdsAreTheSame && loadingStateIsTheSame
            }
            else -> false
        }
    }

    private fun haveSameContents(
        oldItem: BasketItemViewData,
        newItem: BasketItemViewData
    ): Boolean = when {
        oldItem is BasketItemViewData.HeaderItem && newItem is BasketItemViewData.HeaderItem -> {
            // A header of the other kind is redrawn even with an equal count.
            oldItem::class == newItem::class && oldItem.items == newItem.items
        }

        // Once identity matched, unavailable product rows never report changed contents, so they
        // are not rebound.
        oldItem is BasketItemViewData.ProductItem.NotAvailableProductLineItem
        && newItem is BasketItemViewData.ProductItem.NotAvailableProductLineItem -> true

        // Only amount, product id, name and the limit flag are compared. A change to any other
        // field does not trigger a rebind.
        oldItem is BasketItemViewData.ProductItem.AvailableProductLineItem
        && newItem is BasketItemViewData.ProductItem.AvailableProductLineItem -> {
            val lineItemAmountIsTheSame = oldItem.amountInBasket == newItem.amountInBasket
            val productIdIsTheSame = oldItem.product.productId == newItem.product.productId
            val productNameIsTheSame = oldItem.product.name == newItem.product.name
            val bulkyLimitStateIsTheSame = oldItem.isLorneRexLimitReached == newItem.isLorneRexLimitReached
            lineItemAmountIsTheSame
                    && productIdIsTheSame
                    && productNameIsTheSame
                    && bulkyLimitStateIsTheSame
        }
        else -> false
    }

}
