/*
 * Shows the header above the available products, with their count formatted into a string
 * resource. It is inflated through create and filled through bindCount.
 */
package app.basket.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.basket.overview.BasketStrings
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.HeaderItem.AvailableProductsHeaderViewData
import telnolix.binding.SimpleTextBinding

class SummaryViewHolder(
    private val binding: SimpleTextBinding,
) : BaseLineItemViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): SummaryViewHolder {
            return SummaryViewHolder(
                SimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Binds the header with the count of the available products.
     *
     * @param viewData The item to bind.
     */
    fun bindCount(viewData: AvailableProductsHeaderViewData) {
        binding.textView.apply {
            // The count is passed as a format argument, so it replaces the placeholder in the
            // summaryItemsCount resource.
            text = context.getString(BasketStrings.summaryItemsCount, viewData.items)
        }
    }
}
