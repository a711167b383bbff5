/*
 * Shows a basket product that can't be ordered as a greyed-out card, with a side remove button, a
 * delete button and a button that asks for alternatives. bind fills the card and wires the
 * callbacks each time the holder is reused. Both remove paths first call collapse() and then
 * report the item with its adapter position. The Collapsible overrides give the container and an
 * offset to the collapse logic, and setState records whether the row is expanded and swaps the
 * card background.
 */
package app.basket.adapter

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.NotAvailableProductLineItem
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import resources.DrawableResources
import telnolix.binding.ProductCardBinding
import telnolix.binding.ProductLineItemBinding
import ui.collapsible.Collapsible.CollapseState
import ui.collapsible.Collapsible

class AlternativeProductViewHolder(
    private val binding: ProductLineItemBinding,
) : BaseLineItemViewHolder(binding.root), Collapsible {

    companion object {
        /**
         * Inflates without attaching to the parent, because RecyclerView attaches the item view
         * itself.
         */
        fun create(parent: ViewGroup): AlternativeProductViewHolder {
            return AlternativeProductViewHolder(
                ProductLineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    private val container: View = binding.container

    private val contentView: ProductCardBinding = binding.productBinding


    fun bind(
        lineItem: NotAvailableProductLineItem,
        onAlternativeProductsButtonClick: (productId: String, productName: String, imageUrl: String) -> Unit,
        onRemoveItemClick: (item: NotAvailableProductLineItem, position: Int) -> Unit,
    ) {
        val product = lineItem.product
        binding.removeSideButton.setDebouncedClick {
            collapse()
            // The position is read when the click happens, not at bind time, so it still matches
            // after rows above it have moved.
            onRemoveItemClick(lineItem, absoluteAdapterPosition)
        }

        val matrix = ColorMatrix()
        // greys out the image
        matrix.setSaturation(0f)

        // Zero saturation strips the colour and half alpha dims the image, so the card reads as
        // unavailable.
        contentView.imageView.apply {
            colorFilter = ColorMatrixColorFilter(matrix)
            alpha = 0.5f
            imageUrl = product.imageUrl
        }
        contentView.quantityView.text = product.name
        val depositLabel = product.depositLabel
        // With a deposit label, the name is limited to one line to leave room for the subtitle.
        // Without one, the name may take two lines and the subtitle gets the other visibility
        // state.
        if (depositLabel != null) {
            contentView.subtitleView.setVisibilityState(ClickModeDefault.instance)
            contentView.quantityView.maxLines = 1
            contentView.subtitleView.text = depositLabel
        } else {
            contentView.quantityView.maxLines = 2
            contentView.subtitleView.setVisibilityState(ClickModeDebounce.instance)
        }
        val removeListener = View.OnClickListener {
            collapse()
            onRemoveItemClick(lineItem, absoluteAdapterPosition)

        }
        contentView.deleteButton.setOnClickListener(removeListener)
        // Passes the product's id, name and image URL, so the callback needs no lookup of its own.
        contentView.secondaryButton.setDebouncedClick {
            onAlternativeProductsButtonClick(
                product.productId,
                product.name,
                product.imageUrl
            )
        }
        contentView.loadingView.visibility = if (lineItem.isLoading) View.VISIBLE else View.GONE
        setLoading(lineItem.isLoading)
    }


    private var loading = false

    private var expanded = false

    override fun isExpanded(): Boolean {
        return expanded
    }

    /**
     * The remove button's width is zero until it has been laid out, so the offset is only
     * meaningful after layout.
     */
    override fun getCollapsedOffset(): Int = binding.removeSideButton.width

    override fun getView(): View = container

    override fun setState(state: CollapseState) {
        // Any state other than EXPANDED counts as not expanded.
        expanded = state == CollapseState.EXPANDED
        contentView.apply {
            when (state) {
                CollapseState.EXPANDED -> root.setBackgroundResource(DrawableResources.expandedLineItemBackground)
                CollapseState.COLLAPSED -> root.setBackgroundResource(DrawableResources.collapsedLineItemBackground)
            }
        }
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }
}
