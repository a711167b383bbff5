/*
 * Renders one product row with an amount stepper: image and name, tag chips, a promo badge,
 * deposit and change labels, and a price block whose style setPrices chooses. setPrices first
 * calls resetPriceVisibility and then exactly one display branch, in this order of precedence:
 * bulky limit error, tier prices, discount offer, regular price. When the stepper reports a new
 * amount, onAmountChanged replaces the total with a progress view through showSingleOnlyPrice, and
 * the total comes back only on the next setPrices call. All row state lives in the inflated
 * binding, so each setter overwrites whatever the previous bind left there.
 */
package de.mineto.app.telnolix.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.click.debounce.Gone
import app.click.debounce.Visible
import app.click.debounce.pickOfferedTier
import app.click.debounce.pickTierOfInfo
import app.click.debounce.setVisibilityState
import app.product.list.ProductAdapter
import resources.StringResources
import app.ui.binding.CartProductItemBinding
import de.mineto.app.style.R
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.badge.BonusBadge
import de.mineto.app.style.composable.view.badge.BonusBadgeStyle
import de.mineto.app.style.view.compose.setContentWithAppTheme
import kotlin.comparisons.compareValues
import kotlin.properties.Delegates
import shop.catalog.Tier as PriceTier
import app.address.text.Price.Companion.format
import app.filters.ProductTag
import shop.catalog.Promo

class AvailableProductLineItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout root is added as this FrameLayout's
     * child during construction.
     */
    private val binding: CartProductItemBinding = CartProductItemBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Although lazy, init reads it through setupControlsRecyclerView, so the adapter is created
     * during construction and every setTags call reuses the same instance.
     */
    private val tagsAdapter: ProductAdapter by lazy { createTagsAdapter() }
    /**
     * Every assignment, even one that repeats the current value, sets bubbleLoading's visibility
     * to match.
     */
    var isLoading: Boolean by Delegates.observable(false) { _, _, show ->
        binding.bubbleLoading.isVisible = show
    }

    init {
        setupControlsRecyclerView()
    }

    private fun setupControlsRecyclerView() {
        binding.itemsRecycler.adapter = tagsAdapter
    }

    private fun showDiscountOffer(price: String, totalPrice: String, discountOfferExpiration: String?) {
        with(binding) {
            setSinglePriceColor(PriceColorStyle.OFFER)
            quantityText.text = totalPrice
            unitText.text = price
            discountOfferExpiration?.let {
                subtitleText.setVisibilityState(Visible)
                subtitleText.text = context.getString(StringResources.discount_offer_valid_until, it)
            }
        }
    }

    private fun showRegularPrice(price: String, totalPrice: String) {
        with(binding) {
            setSinglePriceColor(PriceColorStyle.REGULAR)
            setSumPriceColor(PriceColorStyle.REGULAR)
            subtitleText.setVisibilityState(Gone)
            quantityText.text = totalPrice
            unitText.text = price
        }
    }

    /**
     * Each call replaces both the adapter's click callback and its list, so only the most recent
     * callback is kept.
     */
    fun setTags(tags: List<ProductTag>, onProductTagClick: (ProductTag) -> Unit) {
        tagsAdapter.run {
            onItemClick = onProductTagClick
            submitList(tags)
        }
    }

    /**
     * With a null promo the content lambda emits no composable, so no badge is shown in place of
     * an earlier one.
     */
    fun setPromo(promo: Promo?) {
        binding.composeView.setContentWithAppTheme {
            promo?.run {
                BonusBadge(
                    this,
                    BonusBadgeStyle.PRODUCT,
                    Modifier.padding(Dimensions.Spacing.SM_0_25),
                )
            }
        }
    }

    /**
     * A null change only hides titleText; its old text stays in the view but is not visible.
     */
    fun setChange(change: String?) {
        if (change != null) {
            binding.titleText.run {
                text = change
                setVisibilityState(Visible)
            }
        } else {
            binding.titleText.setVisibilityState(Gone)
        }
    }

    /**
     * priceText holds the product name set by setImageAndName; it is limited to one line while the
     * deposit label is visible and allowed two lines otherwise.
     */
    fun setDeposit(depositLabel: String?) {
        if (depositLabel != null) {
            with(binding) {
                priceText.maxLines = 1
                detailText.setVisibilityState(Visible)
                detailText.text = depositLabel
            }
        } else {
            with(binding) {
                priceText.maxLines = 2
                detailText.setVisibilityState(Gone)
            }
        }
    }

    /**
     * Example: reachedLorneRexLimit true with a non-empty tiers list still gives the error style,
     * because that branch is checked first.
     */
    fun setPrices(
        singlePrice: String,
        totalPrice: String,
        reachedLorneRexLimit: Boolean,
        itemAmountInBasket: Int,
        discountOfferExpiration: String?,
        tiers: List<PriceTier>?,
    ) {
        // A null list and an empty list both count as having no tiers.
        val withTiers = tiers?.isNotEmpty() ?: false
        // Must run before any branch, because it restores the regular total color and undoes
        // showSingleOnlyPrice, and none of the display methods does either.
        resetPriceVisibility()
        when {
            reachedLorneRexLimit -> showErrorPrice(singlePrice, totalPrice)
            withTiers -> showTierPrices(singlePrice, totalPrice, tiers, itemAmountInBasket)
            discountOfferExpiration != null -> showDiscountOffer(singlePrice, totalPrice, discountOfferExpiration)
            else -> showRegularPrice(singlePrice, totalPrice)
        }
    }

    private fun showTierPrices(
        price: String,
        totalPrice: String,
        tiers: List<PriceTier>?,
        amountInBasket: Int,
    ) {
        // setPrices calls this only with a non-empty list, so orEmpty just satisfies the nullable
        // type. Both pickers receive the tiers sorted ascending by minimumQuantity.
        val sortedTiers = tiers.orEmpty().sortedWith(TierAmountComparator())
        // The tier already reached takes precedence over the hint for the next one
        val tierOffered = pickOfferedTier(sortedTiers, amountInBasket)
        val tierOfInfo = pickTierOfInfo(sortedTiers, amountInBasket)
        // If neither picker returns a tier, the row falls back to the regular price layout.
        if (tierOffered != null) {
            showTierOffer(tierOffered, totalPrice)
        } else if (tierOfInfo != null) {
            showTierInfo(tierOfInfo, price, totalPrice)
        } else {
            showRegularPrice(price, totalPrice)
        }
    }

    private fun resetPriceVisibility() {
        setSumPriceColor(PriceColorStyle.REGULAR)
        binding.progressView.setVisibilityState(Gone)
        binding.quantityText.setVisibilityState(Visible)
    }

    /**
     * Applies the error color to the total only and hides the subtitle.
     */
    private fun showErrorPrice(price: String, totalPrice: String) {
        with(binding) {
            setSumPriceColor(PriceColorStyle.ERROR)
            subtitleText.setVisibilityState(Gone)
            quantityText.text = totalPrice
            unitText.text = price
        }
    }

    /**
     * The hint is formatted with the tier's minimumQuantity and discountRate, in that order.
     */
    private fun showTierInfo(tierOfInfo: PriceTier, price: String, totalPrice: String) {
        with(binding) {
            setSinglePriceColor(PriceColorStyle.REGULAR)
            subtitleText.setVisibilityState(Visible)
            subtitleText.text = context.getString(StringResources.tier_price_hint,
                tierOfInfo.minimumQuantity, tierOfInfo.discountRate)
            quantityText.text = totalPrice
            unitText.text = price
        }
    }

    /**
     * The unit line shows the tier's own formatted price through tier_unit_price, not the price
     * string passed to setPrices.
     */
    private fun showTierOffer(offeredTier: PriceTier, totalPrice: String) {
        with(binding) {
            setSinglePriceColor(PriceColorStyle.OFFER)
            subtitleText.setVisibilityState(Visible)
            subtitleText.text = context.getString(StringResources.tier_price_applied)
            quantityText.text = totalPrice
            unitText.text = context.getString(StringResources.tier_unit_price, offeredTier.price.format())
        }
    }

    /**
     * Shows progress in place of the total; resetPriceVisibility is the only step that reverses
     * this.
     */
    private fun showSingleOnlyPrice() {
        binding.progressView.setVisibilityState(Visible)
        binding.quantityText.setVisibilityState(Gone)
    }

    private fun setSinglePriceColor(priceType: PriceColorStyle) {
        binding.unitText.setTextColor(ContextCompat.getColor(
            binding.unitText.context,
            priceType.resId))
    }

    private fun setSumPriceColor(priceType: PriceColorStyle) {
        binding.quantityText.setTextColor(ContextCompat.getColor(
            binding.quantityText.context,
            priceType.resId))
    }

    private fun createTagsAdapter(): ProductAdapter {
        return ProductAdapter()
    }

    /**
     * Maps each price style to the color resource applied to the unit or total price text.
     */
    private enum class PriceColorStyle(val resId: Int) {
        REGULAR(R.color.colorTextSecondary),
        OFFER(R.color.colorAccent3),
        ERROR(R.color.error),
    }

    /**
     * Orders tiers ascending by minimumQuantity; for example, minimums 10, 3, 5 sort to 3, 5, 10.
     * Ties keep their input order because sortedWith is stable.
     */
    private class TierAmountComparator : Comparator<PriceTier> {
        override fun compare(tierOne: PriceTier, tierTwo: PriceTier): Int {
            return compareValues(tierOne.minimumQuantity, tierTwo.minimumQuantity)
        }
    }

    /**
     * orderLimit may be null and is passed unchanged to the stepper's setMaxLimit.
     */
    fun setAmountControls(
        amountInBasket: Int,
        orderLimit: Int?,
        reachedLorneRexLimit: Boolean,
        onLimitReachedAction: (Int) -> Unit,
        onAmountChangedListener: (Int, Boolean) -> Unit,
    ) {
        // The limit is set before the amount, so any clamping in setAmount uses the new limit.
        // The bulky goods limit is applied last, so the stepper redraws with it.
        binding.productAmountHandler.run {
            setMaxLimit(orderLimit)
            setAmount(amountInBasket)
            setActions(
                { amount, isIncrement -> onAmountChanged(onAmountChangedListener, amount, isIncrement) },
                { amount -> onLimitReached(onLimitReachedAction, amount) },
            )
            setBulkyLimitExceeded(reachedLorneRexLimit)
        }
    }

    /**
     * Hides the stale total before forwarding the change, so the row shows progress until the
     * caller binds new prices through setPrices.
     */
    private fun onAmountChanged(onAmountChangedAction: (Int, Boolean) -> Unit, amount: Int, isIncrement: Boolean) {
        showSingleOnlyPrice()
        onAmountChangedAction.invoke(amount, isIncrement)
    }

    private fun onLimitReached(onLimitReached: (Int) -> Unit, amount: Int) {
        onLimitReached.invoke(amount)
    }

    /**
     * Each call replaces the previous listener on the root view.
     */
    fun setOnItemClick(lineItem: () -> Unit) {
        binding.root.setOnClickListener { lineItem() }
    }

    /**
     * A null argument leaves the previous image or name in place instead of clearing it.
     */
    fun setImageAndName(imageUrl: String?, productName: String?) {
        if (imageUrl != null) {
            binding.smartImage.imageUrl = imageUrl
        }
        if (productName != null) {
            binding.priceText.text = productName
        }
    }

    private companion object

}
