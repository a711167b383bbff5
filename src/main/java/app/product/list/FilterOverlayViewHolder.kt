/*
 * Binds a two-button row. The primary button shows the filter label, including the applied-filter
 * count when it is nonzero, and opens filtering; the secondary button triggers sorting.
 */
package app.product.list

import android.view.LayoutInflater
import android.view.ViewGroup
import resources.StringResources
import app.ui.binding.ButtonRowBinding

class FilterOverlayViewHolder(private val binding: ButtonRowBinding) : BaseViewHolder(binding.root) {

    fun bindFilterOverlay(appliedFilterCount: Int, clickActions: ShopProductAdapter.ClickActions) = with(binding) {
        // A count of zero uses the plain label; any other value, such as 3, is passed as the
        // format argument of the counted label.
        val filterText = if (appliedFilterCount == 0) {
            root.context.getString(StringResources.filterButtonLabel)
        } else {
            root.context.getString(StringResources.filterButtonLabelWithCount, appliedFilterCount)
        }
        primaryButton.text = filterText
        primaryButton.setOnClickListener { clickActions.onFilterClick() }
        secondaryButton.setOnClickListener { clickActions.onSortingClick() }
    }

    companion object {

        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the row itself.
         */
        fun create(parent: ViewGroup): FilterOverlayViewHolder {
            val binding = ButtonRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return FilterOverlayViewHolder(binding)
        }

    }

}
