/*
 * Binds an available basket product into an AvailableProductLineItemView, which draws the image,
 * name, amount controls, prices, promo, deposit, change and tags. bind hands each of these to the
 * view and wraps the callbacks so they carry the line item bound at that time. The remove side
 * button collapses the row before reporting the removal. The Collapsible members work as in the
 * unavailable-product holder, except that the background is set on the line-item view itself.
 */
package app.basket.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.basket.overview2.BasketOverviewViewData.BasketOverviewItem.ProductItem.AvailableProductLineItem
import app.click.debounce.setDebouncedClick
import resources.DrawableResources
import de.mineto.app.telnolix.customviews.AvailableProductLineItemView
import telnolix.binding.AvailableProductLineItemBinding
import ui.collapsible.Collapsible.CollapseState
import ui.collapsible.Collapsible
import app.filters.ProductTag

class ProductLineItemViewHolder(
    private val binding: AvailableProductLineItemBinding,
) : BaseLineItemViewHolder(binding.root), Collapsible {

    companion object {
        fun create(parent: ViewGroup): ProductLineItemViewHolder {
            return ProductLineItemViewHolder(
                AvailableProductLineItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            )
        }
    }

    private val container: View = binding.container

    private val contentView: AvailableProductLineItemView = binding.lineItemView

    fun bind(
        lineItem: AvailableProductLineItem,
        onAmountChangedListener: (AvailableProductLineItem, Int, isCommitImmediately: Boolean) -> Unit,
        onProductClick: (productId: String) -> Unit,
        onLimitReachedAction: (position: Int) -> Unit,
        onProductTagClick: (productTag: ProductTag) -> Unit,
        onRemoveItemClick: (item: AvailableProductLineItem, position: Int) -> Unit,
    ) {
        val product = lineItem.product
        binding.removeSideButton.setDebouncedClick {
            collapse()
            onRemoveItemClick(lineItem, absoluteAdapterPosition)
        }
        // The limit counts only for bulky goods. For example, a line item with the limit flag set
        // but a product that isn't bulky gives false, so the amount controls and prices behave as
        // if no limit applied.
        val isLimitReached = lineItem.isLorneRexLimitReached && product.isBulkyGood
        contentView.apply {
            setImageAndName(product.imageUrl, product.name)

            setAmountControls(
                amountInBasket = lineItem.amountInBasket,
                orderLimit = product.orderLimit,
                reachedLorneRexLimit = isLimitReached,
                onLimitReachedAction = onLimitReachedAction,
                onAmountChangedListener = { amount, isCommitImmediately ->
                    onAmountChangedListener(lineItem, amount, isCommitImmediately)
                }
            )

            setPrices(
                singlePrice = product.singlePrice,
                totalPrice = product.totalPrice,
                reachedLorneRexLimit = isLimitReached,
                itemAmountInBasket = product.itemCount,
                discountOfferExpiration = product.discountExpiration,
                tiers = product.tiers,
            )

            setPromo(product.promo)

            setDeposit(product.depositLabel)

            setChange(product.change)

            setTags(product.tags, onProductTagClick)

            setOnItemClick {
                // Only the product id goes to the click callback. The lineItem is the one captured
                // at this bind.
                onProductClick(lineItem.product.productId)
            }
            setLoading(lineItem.isLoading)
        }
        // Loading is set both on the view, which draws it, and on the holder, which stores the
        // flag.
        setLoading(lineItem.isLoading)
    }

    private var loading = false

    private var expanded = false

    override fun isExpanded(): Boolean {
        return expanded
    }

    override fun getCollapsedOffset(): Int = binding.removeSideButton.width

    override fun getView(): View = container

    override fun setState(state: CollapseState) {
        expanded = state == CollapseState.EXPANDED
        when (state) {
            // The background goes on the line-item view itself, not on the root of an inner
            // binding.
            CollapseState.EXPANDED -> contentView.setBackgroundResource(DrawableResources.expandedLineItemBackground)
            CollapseState.COLLAPSED -> contentView.setBackgroundResource(DrawableResources.collapsedLineItemBackground)
        }
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }
}
