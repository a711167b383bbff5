/*
 * Binds a removed-product row. It shows the product name, deposit label, grammage and refund text,
 * greys out the image, fills a nested tag list, and wires the delete, remove and
 * alternative-product buttons to the adapter's ClickActions. Like the carousel row it implements
 * Collapsible: the remove button width is the slide offset, the scrollable container is the moving
 * view, and setState swaps the background. The loading flag from the item drives both the loading
 * bubble and isExpanded, which are set at the end of bind.
 */
package app.product.list

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityState
import resources.DrawableResources
import resources.StringResources
import app.ui.binding.ProductDeleteItemBinding
import app.ui.binding.RemovableItemBinding
import shop.catalog.Product
import ui.collapsible.Collapsible
import ui.collapsible.Collapsible.CollapseState

class ExpandableProductViewHolder(
    private val binding: RemovableItemBinding
) : BaseViewHolder(binding.root), Collapsible {

    private var isExpanded = false
    private val container = binding.scrollableContainer

    fun setExpanded(expanded: Boolean) {
        this.isExpanded = expanded
    }

    fun bind(
        item: ProductAdapterItem.ProductItem,
        clickActions: ShopProductAdapter.ClickActions,
    ) {
        val productCompound = item.productCompound

        // bindProductInfo puts infoText into ClickModeDebounce, and the later ClickModeDefault
        // call overrides it, so these two steps must stay in this order.
        bindProductInfo(binding.product, productCompound.product)

        // Removed products are shown greyed out
        binding.product.productImage.colorFilter = ColorMatrixColorFilter(
            ColorMatrix().apply { setSaturation(0f) })
        // Saturation 0 removes all colour, and alpha 0.5 then halves the image's opacity.
        binding.product.productImage.alpha = 0.5f

        binding.product.infoText.setVisibilityState(ClickModeDefault)
        // A fresh adapter is created on each bind, so a recycled holder shows only the current
        // product's tags.
        val adapter = ProductAdapter().apply {
            onItemClick = clickActions.onProductTagClick
        }
        adapter.submitList(productCompound.product.takeTags())
        binding.product.itemsRecycler.adapter = adapter

        binding.product.apply {
            // When onSecondaryClick is null, the delete button is only switched to
            // ClickModeDebounce and no listeners are set on it here.
            clickActions.onSecondaryClick?.let { action ->
                deleteButton.setVisibilityState(ClickModeDefault)
                deleteButton.setDebouncedClick { action(productCompound) }
                // The remove button first collapses this row, then runs the same action as the
                // delete button.
                binding.removeButton.setDebouncedClick {
                    this@ExpandableProductViewHolder.collapse()
                    action(productCompound)
                }
            } ?: deleteButton.setVisibilityState(ClickModeDebounce)

            // The alternative-products button is wired whether or not a secondary action exists.
            bindClickActions(productCompound.product, clickActions)
        }


        // A loading item shows the bubble and is marked expanded; a finished item hides the bubble
        // and clears the flag.
        binding.bubbleLoadingView.isVisible = item.isLoading
        setExpanded(item.isLoading)
    }

    private fun bindClickActions(product: Product, clickActions: ShopProductAdapter.ClickActions) {
        binding.product.secondaryButton.setDebouncedClick {
            clickActions.onAlternativeProductsButtonClick(
                product.id, product.name, product.imageUrl
            )
        }
    }

    companion object {
        fun create(parent: ViewGroup): ExpandableProductViewHolder {
            val binding = RemovableItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ExpandableProductViewHolder(binding)
        }
    }

    /**
     * Inside this method the parameter binding shadows the class property, so it refers to the
     * product content binding.
     */
    private fun bindProductInfo(binding: ProductDeleteItemBinding, product: Product) {
        val context = itemView.context
        binding.apply {
            infoText.setVisibilityState(ClickModeDebounce)
            productImage.imageUrl = product.imageUrl
            priceText.text = product.name

            // With a deposit label, the name is held to one line and the label is shown in
            // titleText. Without one, the name may take two lines and titleText is hidden.
            if (product.depositLabel != null) {
                priceText.maxLines = 1
                titleText.text = product.depositLabel
                titleText.setVisibilityState(ClickModeDefault)
            } else {
                priceText.maxLines = 2
                titleText.setVisibilityState(ClickModeDebounce)
            }

            // Yields the formatted allowance text, or an empty string when totalRefund is null.
            val refundInfo = product.totalRefund?.let { totalRefund ->
                context.getString(StringResources.allowance_value_format, totalRefund)
            }.orEmpty()
            // The subtitle combines grammage and refund text in one format string, so it can hold
            // only the format's fixed characters.
            val subtitle = context.getString(StringResources.measure_with_price_format, product.grammage, refundInfo)

            subtitleText.text = subtitle
            // Hide the subtitle when neither grammage nor refund gives any text
            if (subtitle.trim().isEmpty() && refundInfo.isEmpty()) {
                // Because of trim(), a subtitle made only of whitespace from the format counts as
                // empty and is hidden.
                subtitleText.setVisibilityState(ClickModeDebounce)
            } else {
                subtitleText.setVisibilityState(ClickModeDefault)
            }
        }
    }

    override fun getCollapsedOffset(): Int {
        // This is 0 until the remove button has been measured.
        return binding.removeButton.width
    }

    override fun getView(): View {
        return container
    }

    override fun isExpanded(): Boolean {
        return isExpanded
    }

    override fun setState(state: CollapseState) {
        val contentBinding = binding.product
        when(state) {
            CollapseState.EXPANDED -> contentBinding.root.setBackgroundResource(DrawableResources.bg_product_expanded)
            CollapseState.COLLAPSED -> contentBinding.root.setBackgroundResource(DrawableResources.bg_product_collapsed)
        }
    }
}
