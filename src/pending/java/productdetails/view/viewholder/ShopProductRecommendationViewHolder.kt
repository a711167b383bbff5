/*
 * Binds one recommended shop product into a RecyclerView row through view binding. bind fills the
 * name, image and deposit and grammage texts, then picks one of four price layouts. It then draws
 * an optional bonus badge, loads the product's tags into a nested list and wires the card,
 * bookmark and quantity stepper to the ShopActions callbacks. Each price layout sets all four
 * price views (price, original, discount, label) to ClickModeDefault or ClickModeDebounce, so the
 * branch that runs decides the whole price area of a recycled row.
 */
package productdetails.view.viewholder

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.findFirstBefore
import app.click.debounce.findLastBefore
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import app.product.list.ProductAdapter
import app.productdetails.view.ProductListAdapter
import resources.StringResources
import app.ui.binding2.ShopProductRecommendationBinding
import com.google.android.material.snackbar.Snackbar
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.view.compose.setContentWithAppTheme
import shop.catalog.Product
import shop.catalog.ProductCompound
import shop.catalog.Tier

class ShopProductRecommendationViewHolder(
    private val binding: ShopProductRecommendationBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Taken from itemView, which is binding.root, so it is the same context that
     * binding.root.context returns elsewhere.
     */
    private val context = itemView.context

    fun bind(item: ProductCompound, clickActions: ProductListAdapter.ShopActions) {
        // bindProductInfo must run before bindPricing. The strike-offer branch overwrites
        // grammageText with the tier's grammage, and swapping the calls would let the product
        // grammage win.
        bindProductInfo(item.product)
        bindPricing(item)
        bindBonusBadge(item.product)
        // A new ProductAdapter is created on every bind, filled with takeTags() and attached to
        // the nested tags recycler.
        val productAdapter = ProductAdapter()
        productAdapter.submitList(item.product.takeTags())
        binding.tagsRecycler.setAdapter(productAdapter)
        bindActions(item, clickActions)
    }

    private fun bindBonusBadge(product: Product) {
        binding.productBonusBadge.setContentWithAppTheme {
            // With no promo the composable content emits nothing, so no badge is drawn.
            product.promo?.let { BonusBadge(it, BonusBadgeStyle.PRODUCT) }
        }
    }

    private fun bindActions(
        item: ProductCompound,
        clickActions: ProductListAdapter.ShopActions,
    ) {
        // The stepper starts at the current basket amount. The card is selected when
        // favoriteListRelation has at least one entry.
        binding.quantityStepper.setAmount(item.amountInBasket)
        binding.productCard.setSelected(item.favoriteListRelation.isEmpty().not())
        binding.productCard.setDebouncedClick { clickActions.onProductClick(item) }
        // Amount changes are forwarded with the product, the new amount, isFromUser and the
        // product image view. Reaching the limit shows a short Snackbar with quantityMessage
        // formatted with maxAllowed.
        binding.quantityStepper.setListeners(
            onAmountChange = { amount, isFromUser ->
                clickActions.onProductAmountModified(
                    false,
                    item.product,
                    amount,
                    isFromUser,
                    binding.productImageView,
                )
            },
            onMaxReached = { maxAllowed ->
                val message = binding.root.resources.getString(StringResources.quantityMessage, maxAllowed)
                Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
            },
        )
        binding.bookmarkButton.setDebouncedClick { clickActions.onBookmarkClick(item) }
    }

    private fun bindProductInfo(product: Product) {
        binding.productImageView.setImageUrl(product.imageUrl)
        binding.productName.setText(product.name)
        val depositLabel = product.depositLabel
        // With a deposit label the name is capped at one line and the label gets ClickModeDefault.
        // Without one the name may take two lines and the label gets ClickModeDebounce.
        if (depositLabel != null) {
            binding.productName.maxLines = 1
            binding.depositLabel.setText(depositLabel)
            binding.depositLabel.setVisibilityState(ClickModeDefault)
        } else {
            binding.productName.maxLines = 2
            binding.depositLabel.setVisibilityState(ClickModeDebounce)
        }
        // If totalRefund is null the refund part is an empty string, so grammageFormat still
        // receives both arguments.
        val depositLabelString = product.totalRefund?.let { context.getString(StringResources.refundLabel, it) } ?: ""
        binding.grammageText.setText(binding.root.context.getString(StringResources.grammageFormat, product.grammage, depositLabelString))
    }

    private fun bindPricing(productCompound: ProductCompound) {
        val product = productCompound.product
        // The branch order sets precedence: a non-empty tier list beats a discount, and a discount
        // beats the plain price. With tiers = null and a discount present, isNullOrEmpty() is true
        // and its negation false, so the discount branch runs.
        when {
            product.tiers.isNullOrEmpty().not() -> bindBestPrice(productCompound)
            product.discount != null -> bindPriceWithDiscount(product.currentPrice, product.discount?.expiration)
            else -> bindSinglePrice(product.currentPrice)
        }
    }

    private fun bindBestPrice(productCompound: ProductCompound) {
        val product = productCompound.product
        // The elvis fallback only satisfies the nullable type, since bindPricing calls this method
        // only for a non-empty list.
        val priceTiers = product.tiers ?: emptyList()
        val tiers = priceTiers.sortedWith(PriceComparator())
        // Both helpers receive the tiers in ascending minimumQuantity order together with the
        // basket amount. An active tier takes precedence over an upcoming one, and with neither
        // the single price is shown.
        val firstActiveDiscountedTier = findLastBefore(tiers, productCompound.amountInBasket)
        val nextDiscountedTier = findFirstBefore(tiers, productCompound.amountInBasket)
        when {
            firstActiveDiscountedTier != null -> bindStrikeOffer(firstActiveDiscountedTier, product.currentPrice)
            nextDiscountedTier != null -> bindPriceRange(nextDiscountedTier, product.currentPrice)
            else -> bindSinglePrice(product.currentPrice)
        }
    }

    private fun bindPriceRange(
        firstDiscountedTier: Tier,
        currentPrice: String,
    ) {
        // The label shows priceRangeFormat with the tier's minimum quantity and discount rate
        // beside the regular price.
        setVisibilityAll(listOf(binding.originalPriceText, binding.discountPriceText), ClickModeDebounce)
        setVisibilityAll(listOf(binding.priceLabelText, binding.priceText), ClickModeDefault)
        binding.priceText.setText(currentPrice)
        binding.priceLabelText.setText(
            context.getString(
                StringResources.priceRangeFormat,
                firstDiscountedTier.minimumQuantity,
                firstDiscountedTier.discountRate,
            ),
        )
    }

    private fun bindStrikeOffer(
        firstActiveDiscountedTier: Tier,
        originalPrice: String,
    ) {
        setVisibilityAll(listOf(binding.priceText), ClickModeDebounce)
        setVisibilityAll(listOf(binding.originalPriceText, binding.priceLabelText, binding.discountPriceText), ClickModeDefault)
        // The discounted figure comes from the tier's price.value. The regular price goes into
        // originalPriceText, which gets the strike-through flag OR-ed into its existing paint
        // flags.
        binding.discountPriceText.setText(
            context.getString(
                StringResources.strikeOfferFormat,
                firstActiveDiscountedTier.price.value,
            ),
        )
        binding.priceLabelText.setText(context.getString(StringResources.strikeOfferLabel))
        binding.originalPriceText.paintFlags = binding.originalPriceText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        binding.originalPriceText.setText(originalPrice)
        // Replaces the grammage text that bindProductInfo set earlier with the tier's own
        // grammage.
        binding.grammageText.setText(firstActiveDiscountedTier.grammage)
    }

    private fun bindSinglePrice(currentPrice: String) {
        // Only priceText ends up with ClickModeDefault, and the other three price views get
        // ClickModeDebounce.
        setVisibilityAll(listOf(binding.originalPriceText, binding.discountPriceText, binding.priceLabelText), ClickModeDebounce)
        binding.priceText.setVisibilityState(ClickModeDefault)
        binding.priceText.setText(currentPrice)
    }

    private fun bindPriceWithDiscount(
        currentPrice: String,
        discountExpiration: String?,
    ) {
        setVisibilityAll(listOf(binding.priceText, binding.originalPriceText), ClickModeDebounce)
        setVisibilityAll(listOf(binding.discountPriceText, binding.priceLabelText), ClickModeDefault)
        // The label is only shown when an expiration is present.
        discountExpiration?.let { binding.priceLabelText.setText(binding.root.context.getString(StringResources.discountedPriceLabel, it)) }
            ?: binding.priceLabelText.setVisibilityState(ClickModeDebounce)
        // The current price is shown in discountPriceText, because priceText was set to
        // ClickModeDebounce above.
        binding.discountPriceText.setText(currentPrice)
    }

    private class PriceComparator : Comparator<Tier> {
        /**
         * Orders tiers by minimumQuantity, ascending. For example, minimums 5, 2 and 10 become 2,
         * 5 and 10, and since sortedWith is stable, tiers with equal minimums keep their given
         * order.
         */
        override fun compare(o1: Tier, o2: Tier): Int {
            return o1.minimumQuantity.compareTo(o2.minimumQuantity)
        }
    }

    companion object Factory {
        fun create(parent: ViewGroup): ShopProductRecommendationViewHolder {
            // attachToRoot is false because RecyclerView attaches item views to the parent itself.
            val binding = ShopProductRecommendationBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ShopProductRecommendationViewHolder(binding)
        }
    }
}
