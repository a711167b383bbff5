/*
 * Shows the header above the products that can't be ordered, with their count formatted into a
 * string resource. It is inflated through create and filled through bindCount.
 */
package app.basket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.basket.overview.BasketStrings
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.HeaderItem.NotAvailableProductsHeaderViewData
import telnolix.binding.SimpleTextBinding

class SummaryViewHolder2(
    private val binding: SimpleTextBinding,
) : BaseLineItemViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SummaryViewHolder2 {
            return SummaryViewHolder2(
                SimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Binds the header with the count of the not available products.
     *
     * @param viewData The item to bind.
     */
    fun bindCount(viewData: NotAvailableProductsHeaderViewData) {
        binding.textView.apply {
            // The count is passed as a format argument to summaryItemsCountAlt, which is a
            // different resource from the one the available-products header uses.
            text = context.getString(
                BasketStrings.summaryItemsCountAlt, viewData.items
            )
        }
    }
}
