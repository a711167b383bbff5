/*
 * Fills one shop product row from a ProductCompound and wires its clicks, with bind as the single
 * entry point. bind runs the product info step before the price step, so a tier price can
 * overwrite the grammage line that product info wrote into priceText. The price step picks one of
 * four layouts (active tier, next tier, discount or plain price), and each layout sets the
 * visibility of all four price fields, so a reused row keeps none of its previous product's
 * layout. Prices arriving as digit strings are read as cents and formatted through Price, and
 * clicks go to the ShopProductAdapter.ClickActions callbacks.
 */
package binder

import app.product.list.ProductAdapter
import app.product.list.ShopProductAdapter
import android.content.Context
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import shop.catalog.Product
import shop.catalog.ProductCompound
import shop.catalog.Promo
import shop.catalog.Tier
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.RemovableLoadingItemBinding
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.view.compose.setContentWithAppTheme
import de.mineto.app.telnolix.customviews.ProductAddToCartView
import app.address.text.Price
import resources.StringResources
import app.filters.ProductTag
import app.click.debounce.ClickModeDebounce
import app.click.debounce.ClickModeDefault
import app.click.debounce.findFirstBefore
import app.click.debounce.findLastBefore
import app.click.debounce.setDebouncedClick
import app.click.debounce.setVisibilityAll
import app.click.debounce.setVisibilityState

/**
 * Holds only the Context used for string lookups; all row state lives in the binding passed to
 * each call.
 */
class ShopProductItemViewBinder(
    private val context: Context,
) {
    private companion object

    /**
     * Seeds the cart control with the basket amount and the product's order limit, then routes
     * amount changes to ClickActions and limit hits to a short snackbar on the row root.
     */
    private fun bindAddToCart(
        binding: RemovableLoadingItemBinding,
        item: ProductCompound,
        clickActions:
        ShopProductAdapter.ClickActions,
    ): ProductAddToCartView {
        return binding.contentBinding.addToCartView.apply {
            setAmount(item.amountInBasket)
            setMaxLimit(item.product.orderLimit)
            setActions(
                modifyBasketAction = { amount, isAdded ->
                    invokeQuantityChange(clickActions, binding, item, amount, isAdded)
                },
                limitReachedAction = { maxAmount ->
                    showMaxLimitSnackbar(binding, binding, maxAmount)
                },
            )
        }
    }

    /**
     * Both binding arguments receive the same row at the call in bindAddToCart, so the message
     * shows on that row's root with the limit amount filled into the template.
     */
    private fun showMaxLimitSnackbar(
        binding: RemovableLoadingItemBinding,
        anchorBinding: RemovableLoadingItemBinding,
        amount: Int,
    ) {
        val context = binding.root.context
        Snackbar.make(
            anchorBinding.root,
            context.getString(StringResources.maxAmountMessage, amount),
            Snackbar.LENGTH_SHORT,
        ).show()
    }

    /**
     * Passes the row's image view along with the product and amount to the callback; the last
     * value is the isAdded flag reported by the cart control.
     */
    private fun invokeQuantityChange(
        clickActions: ShopProductAdapter.ClickActions,
        binding: RemovableLoadingItemBinding,
        item: ProductCompound,
        amount: Int,
        isDummyInput: Boolean,
    ) {
        clickActions.onProductAmountModified(
            binding.contentBinding.productImageView,
            item.product,
            amount,
            isDummyInput,
        )
    }

    private fun bindBonusBadge(
        binding: RemovableLoadingItemBinding,
        promo: Promo?,
    ) {
        // composeView is nullable, so nothing is set when it is absent; with a null promo the
        // composable content is empty and no badge shows.
        binding.contentBinding.composeView?.setContentWithAppTheme {
            promo?.let { promoItem ->
                BonusBadge(
                    promo = promoItem,
                    style = BonusBadgeStyle.PRODUCT,
                    modifier = Modifier
                        .padding(Dimensions.Spacing.SM_0_25),
                )
            }
        }
    }

    /**
     * Discount layout: unitPriceText and labelText get ClickModeDebounce, sizeText holds the
     * formatted current price and brandText holds the expiration text.
     */
    private fun bindDiscountPrices(
        binding: RemovableLoadingItemBinding,
        currentPrice: String?,
        expiration: String?,
    ) = binding.contentBinding.run {
        listOf(unitPriceText, labelText).setVisibilityAll(ClickModeDebounce.instance)
        listOf(sizeText, brandText).setVisibilityAll(ClickModeDefault.instance)
        brandText.text = context.getString(StringResources.discountExpiration, expiration)
        sizeText.text = formatPrice(currentPrice)
    }

    /**
     * Plain layout, also the fallback when neither tier lookup finds a tier: only unitPriceText
     * gets ClickModeDefault.
     */
    private fun bindSinglePrice(
        binding: RemovableLoadingItemBinding,
        currentPrice: String?,
    ) = binding.contentBinding.run {
        listOf(sizeText, labelText, brandText).setVisibilityAll(ClickModeDebounce.instance)
        unitPriceText.setVisibilityState(ClickModeDefault.instance)
        unitPriceText.text = formatPrice(currentPrice)
    }

    private fun bindProductInfo(
        binding: RemovableLoadingItemBinding,
        product: Product,
    ) = binding.contentBinding.run {
        productImageView.imageUrl = product.imageUrl
        badgeText.text = product.name

        // With a deposit label the name is capped at one line and the label goes into nameText;
        // otherwise the name may use two lines.
        product.depositLabel?.let { depositLabel ->
            badgeText.maxLines = 1
            nameText.text = depositLabel

            nameText.setVisibilityState(ClickModeDefault.instance)
        } ?: run {
            badgeText.maxLines = 2

            nameText.setVisibilityState(ClickModeDebounce.instance)
        }

        // The refund goes through formatPrice, so a cents string such as "250" becomes the
        // priceFormat text before being placed into refundFormat; a null refund gives an empty
        // string.
        val refundText = product.totalRefund?.let { refund ->
            context.getString(StringResources.refundFormat, formatPrice(refund))
        }.orEmpty()

        val fullPriceText = context.getString(
            StringResources.grammageWithRefund,
            product.grammage,
            refundText,
        )

        priceText.text = fullPriceText

        // The line is treated as blank only when the combined text is whitespace and there is no
        // refund part.
        if (fullPriceText.trim().isEmpty() && refundText.isEmpty()) {
            priceText.setVisibilityState(ClickModeDebounce.instance)
        } else {
            priceText.setVisibilityState(ClickModeDefault.instance)
        }

        // bind withholds the promo badge for advertised products, so at most one of the
        // advertisement label and the bonus badge shows.
        advertisementLabel.visibility = if (product.advertisement == null) View.GONE else View.VISIBLE
    }

    private fun bindPriceSection(binding: RemovableLoadingItemBinding, item: ProductCompound) {
        val product = item.product
        val discount = product.discount
        val tiers = product.tiers

        // Tiers take precedence: a product with both tiers and a discount uses the tier layouts
        // and ignores the discount.
        when {
            !tiers.isNullOrEmpty() -> {
                bindComparisonPrice(binding, item)
            }

            discount != null -> {
                bindDiscountPrices(binding, product.currentPrice, discount.expiration)
            }

            else -> {
                bindSinglePrice(binding, product.currentPrice)
            }
        }
    }

    private fun bindThumbnails(
        binding: RemovableLoadingItemBinding,
        product: Product,
        onItemClick: (ProductTag) -> Unit,
    ) {
        // A new adapter is attached on every bind, so neither tags nor the click handler carry
        // over from a recycled row.
        val adapter = ProductAdapter()
        adapter.onItemClick = onItemClick
        // The placeholder tag is left out for products with tiers; at most two tags are shown.
        val itemsToShow = product.tags.mapNotNull {
            if  (it == ProductTag.Placeholder && product.hasTiers()) null else it
        }.take(2)
        adapter.submitList(itemsToShow)
        binding.contentBinding.itemsRecycler.adapter = adapter
    }

    private fun bindComparisonPrice(binding: RemovableLoadingItemBinding, item: ProductCompound) {
        val product = item.product
        // Tiers are sorted by minimumQuantity, ascending, before both lookups against the basket
        // amount; a null tier list becomes an empty one.
        val sortedTiers = product.tiers.orEmpty().sortedBy { it.minimumQuantity }
        val activeTier = sortedTiers.findLastBefore(item.amountInBasket)
        val nextTier = sortedTiers.findFirstBefore(item.amountInBasket)
        // An active tier wins over a next tier; when neither is found the plain layout applies.
        when {
            activeTier != null -> {
                bindDiscountedPrice(binding, activeTier, product.currentPrice)
            }

            nextTier != null -> {
                bindPricePerUnit(binding, nextTier, product.currentPrice)
            }

            else -> {
                bindSinglePrice(binding, product.currentPrice)
            }
        }
    }

    private fun bindPricePerUnit(
        binding: RemovableLoadingItemBinding,
        tier: Tier,
        currentPrice: String?,
    ) = binding.contentBinding.run {
        listOf(labelText, sizeText).setVisibilityAll(ClickModeDebounce.instance)
        listOf(unitPriceText, brandText).setVisibilityAll(ClickModeDefault.instance)
        unitPriceText.text = formatPrice(currentPrice)
        // Shows the next tier's minimum quantity and discount rate next to the regular unit price.
        brandText.text = context.getString(
            StringResources.tierDiscountOffer,
            tier.minimumQuantity,
            tier.discountRate,
        )
    }

    private fun bindDiscountedPrice(
        binding: RemovableLoadingItemBinding,
        tier: Tier,
        currentPrice: String?,
    ) = binding.contentBinding.run {
        listOf(unitPriceText).setVisibilityAll(ClickModeDebounce.instance)
        listOf(sizeText, brandText, labelText).setVisibilityAll(ClickModeDefault.instance)
        // Active tier layout: sizeText shows the tier price and labelText the struck-through
        // regular price, while priceText is overwritten with the tier grammage, replacing the line
        // bindProductInfo set.
        sizeText.text = context.getString(StringResources.priceFormat, tier.price.eur)
        brandText.text = context.getString(StringResources.tierPriceLabel)
        labelText.paintFlags = labelText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        labelText.text = formatPrice(currentPrice)
        priceText.text = tier.grammage
    }

    private fun formatPrice(price: String?): String =
        when {
            // Only digit strings that fit in an Int are read as cents: "199" goes through
            // Price.fromCents(199) into priceFormat, while "1.99" or "99999999999" (too large for
            // Int) is returned unchanged, and null becomes an empty string.
            price != null && TextUtils.isDigitsOnly(price) && price.toIntOrNull() != null ->
                context.getString(StringResources.priceFormat, Price.fromCents(price.toInt()).eur)

            else -> price.orEmpty()
        }

    private fun onItemClick(clickActions: ShopProductAdapter.ClickActions, item: ProductCompound) {
        clickActions.onProductClick(item)
    }

    private fun onSecondaryClick(
        clickActions: ShopProductAdapter.ClickActions,
        item: ProductCompound,
    ) {
        clickActions.onBookmarkClick(item)
    }

    private fun onScrollThenSelect(
        scrollToStartAction: () -> Unit,
        function: (ProductCompound) -> Unit,
        item: ProductCompound,
    ) {
        // The scroll action runs before the callback receives the item.
        scrollToStartAction()
        function(item)
    }

    fun bind(
        binding: RemovableLoadingItemBinding,
        item: ProductCompound,
        isLoading: Boolean,
        clickActions: ShopProductAdapter.ClickActions,
        scrollToStartAction: () -> Unit,
    ) = binding.contentBinding.run {
        bindProductInfo(binding, item.product)
        bindPriceSection(binding, item)
        // The promo is passed only for products without an advertisement; otherwise null clears
        // the badge.
        bindBonusBadge(binding, item.product.promo.takeIf { item.product.advertisement == null })
        bindThumbnails(binding, item.product, clickActions.onProductTagClick)
        bindAddToCart(binding, item, clickActions)
        root.setDebouncedClick { onItemClick(clickActions, item) }

        // Selected state reflects membership in any favorite list.
        bookmarkButton.isSelected = item.favoriteListRelation.isNotEmpty()
        bookmarkButton.setDebouncedClick {
            onSecondaryClick(clickActions, item)
        }

        // Without a secondary-click handler the remove button gets ClickModeDebounce and no click
        // handler is set here.
        when (val function = clickActions.onSecondaryClick) {
            null -> binding.removeButton.setVisibilityState(ClickModeDebounce.instance)
            else -> binding.removeButton.setDebouncedClick {
                onScrollThenSelect(scrollToStartAction, function, item)
            }
        }

        // The loading overlay is toggled last, independently of the content bound above.
        binding.bubbleLoadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
