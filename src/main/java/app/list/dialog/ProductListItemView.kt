/*
 * Renders one product row by inflating its layout into itself and filling it with the image,
 * badge, name, price area, cart stepper, tag list and promo badge. bindProductDetail picks a
 * tiered promotion, discount or plain price layout. Each layout helper hides some of the same four
 * text views and shows the rest, so sizeText, brandText, labelText and unitPriceText change roles
 * from layout to layout. Tier layouts sort tiers with QuantityComparator and pick one relative to
 * the given position.
 */
package app.list.dialog

import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.constraintlayout.widget.ConstraintLayout
import app.address.text.Price
import app.checkout.model.CheckoutData.Substitutes.LineItem.Suggestion.ProductDetail
import app.click.debounce.ClickModeDebounce as Hidden
import app.click.debounce.ClickModeDefault as Visible
import app.click.debounce.findFirstBefore
import app.click.debounce.findLastBefore
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState
import app.filters.ProductTag
import app.mappers.PriceFormatter3 as PriceFormatter
import app.product.list.ProductAdapter
import resources.StringResources
import app.ui.binding.RemovableLoadingItemBinding
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.view.compose.setContentWithAppTheme
import shop.catalog.Promo
import shop.catalog.Tier

class ProductListItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToRoot true, so the row's views become children of this layout; every
     * method reaches them through contentBinding.
     */
    private val binding = RemovableLoadingItemBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Null cents give null; otherwise the cents become a Price that PriceFormatter renders.
     */
    private fun formatPrice(cents: Int?): String? =
        cents?.let { PriceFormatter.formatPrice(Price.fromCents(it)) }

    // A price given as plain digits is read as cents and formatted as an amount
    private fun localizedPrice(price: String?) = when {
        // Example: "1299" becomes Price.fromCents(1299) and its eur value fills priceWithCurrency;
        // any string with a non-digit character is returned unchanged.
        price != null && TextUtils.isDigitsOnly(price) -> {
            val amount = Price.fromCents(price.toInt())
            context.getString(StringResources.priceWithCurrency, amount.eur)
        }
        price == null -> ""
        else -> price
    }

    /**
     * Discount layout: bindProductDetail passes the discount's expiration as unitPrice, shown in
     * brandText through discountInfo, while the price goes to sizeText.
     */
    private fun bindUnitPrice(price: String?, unitPrice: String?) = with(binding.contentBinding) {
        listOf(unitPriceText, labelText).setVisibilityAll(Hidden)
        listOf(sizeText, brandText).setVisibilityAll(Visible)

        brandText.text = context.getString(StringResources.discountInfo, unitPrice)
        sizeText.text = localizedPrice(price)
    }

    /**
     * Plain layout: only unitPriceText stays visible and holds the price.
     */
    private fun setPrice(price: String?) = with(binding.contentBinding) {
        listOf(sizeText, labelText, brandText).setVisibilityAll(Hidden)
        unitPriceText.setVisibilityState(Visible)
        unitPriceText.text = localizedPrice(price)
    }

    /**
     * A tier from findLastBefore wins and gets the strikethrough layout; otherwise a tier from
     * findFirstBefore gets the discount offer; with neither, the plain price is shown.
     */
    private fun bindPromotion(productDetail: ProductDetail, position: Int): Unit =
        with(binding.contentBinding) {
            val priceInformation = productDetail.listing.priceInformation
            val price = formatPrice(priceInformation?.currentRetailPrice?.cents)
            // A null tier list falls back to empty so sorting and both lookups still run.
            @Suppress("UNCHECKED_CAST")
            val tiers = productDetail.listing.tiers as List<Tier>? ?: emptyList()
            val sortedTiers = tiers.sortedWith(QuantityComparator())
            val lastTier = sortedTiers.findLastBefore(position)
            val firstTier = sortedTiers.findFirstBefore(position)
            when {
                lastTier != null -> bindStrikethroughPrice(price, lastTier)
                firstTier != null -> bindDiscountOffer(
                    firstTier,
                    price,
                    productDetail.listing.priceInformation?.grammage
                )
                else -> setPrice(price)
            }
        }

    /**
     * Shows the regular price in unitPriceText and the tier's minimum quantity and discount rate
     * in brandText; priceText is overwritten with the grammage.
     */
    private fun bindDiscountOffer(tier: Tier, price: String?, grammage: String?) =
        with(binding.contentBinding) {
            listOf(labelText, sizeText).setVisibilityAll(Hidden)
            listOf(unitPriceText, brandText).setVisibilityAll(Visible)
            unitPriceText.text = localizedPrice(price)
            brandText.text = context.getString(
                StringResources.tierDiscount,
                tier.minimumQuantity,
                tier.discountRate
            )
            priceText.text = grammage
        }

    /**
     * Shows the tier price with the tierPriceLabel caption, the regular price struck through in
     * labelText, and the tier's grammage in priceText.
     */
    private fun bindStrikethroughPrice(price: String?, tier: Tier) = with(binding.contentBinding) {
        listOf(unitPriceText).setVisibilityAll(Hidden)
        listOf(sizeText, brandText, labelText).setVisibilityAll(Visible)
        sizeText.text = context.getString(StringResources.priceWithCurrency, tier.price.eur)
        brandText.text = context.getString(StringResources.tierPriceLabel)
        labelText.run {
            // OR adds the strike flag while keeping the view's other paint flags.
            paintFlags = paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            text = localizedPrice(price)
        }
        priceText.text = tier.grammage
    }

    fun hidePlaceholder() {
        binding.contentBinding.bookmarkButton.setVisibilityState(Hidden)
    }

    /**
     * Returns Unit? because a null maxLimit skips setMaxLimit, leaving any limit set earlier in
     * place.
     */
    fun setCartQuantity(quantity: Int, maxLimit: Int?): Unit? =
        binding.contentBinding.addToCartView.run {
            setAmount(quantity)
            maxLimit?.let { setMaxLimit(it) }
        }

    fun setCartListeners(
        onUpdateCount: (Int, Boolean) -> Unit,
        onLimitReached: (Int) -> Unit,
    ) {
        // Each wrapper calls the caller's callback first, then re-enables adding after a count
        // change or disables it once the limit is reached.
        binding.contentBinding.addToCartView.setActions(
            modifyBasketAction = { amount, isRemovable ->
                onUpdateCount(amount, isRemovable)
                binding.contentBinding.addToCartView.setAddEnabled(true)
            },
            limitReachedAction = { limit ->
                onLimitReached(limit)
                binding.contentBinding.addToCartView.setAddEnabled(false)
            }
        )
    }

    fun bindBasicInfo(
        badge: String?,
        imageUrl: String?,
        name: String?,
        price: String?
    ) = with(binding.contentBinding) {
        productImageView.imageUrl = imageUrl
        badgeText.text = badge

        // Without a name the badge may use two lines; with a name it gets one.
        if (name != null) {
            badgeText.setMaxLines(1)
            nameText.text = name
            nameText.setVisibilityState(Visible)
        } else {
            badgeText.setMaxLines(2)
            nameText.setVisibilityState(Hidden)
        }

        // Trimming first means a whitespace-only price, e.g. "  " trimmed to "", hides priceText
        // just as null does.
        val formattedPrice = price?.trim()
        priceText.text = formattedPrice
        if (!formattedPrice.isNullOrEmpty()) priceText.setVisibilityState(Visible) else priceText.setVisibilityState(Hidden)
    }

    /**
     * Non-empty tiers take precedence over a discount, which in turn takes precedence over the
     * plain price.
     */
    fun bindProductDetail(productDetail: ProductDetail, position: Int) {
        val priceInformation = productDetail.listing.priceInformation
        val discount = priceInformation?.discount
        val price = formatPrice(priceInformation?.currentRetailPrice?.cents)
        val tiers = productDetail.listing.tiers

        when {
            !tiers.isNullOrEmpty() -> bindPromotion(productDetail, position)
            discount != null -> bindUnitPrice(price, discount.expiration)
            else -> setPrice(price)
        }
    }

    fun setProductTags(productTags: List<ProductTag>) {
        // A new adapter is built on each call and replaces the previous one.
        val productAdapter = ProductAdapter().apply { submitList(productTags) }
        binding.contentBinding.itemsRecycler.adapter = productAdapter
    }

    /**
     * Does nothing when composeView is null; a null promo composes no BonusBadge.
     */
    fun setPromo(promo: Promo?) {
        binding.contentBinding.composeView?.setContentWithAppTheme {
            promo?.let { promo ->
                BonusBadge(
                    promo = promo,
                    style = BonusBadgeStyle.PRODUCT,
                    modifier = Modifier.padding(Dimensions.Spacing.SM_0_25)
                )
            }
        }
    }
}
