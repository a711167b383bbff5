package com.mineto.digital.msco.core.views.list_items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutAddToCartItemBinding
import com.mineto.digital.msco.core.support.extensions.loadProductImage
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.ui_datamodel.ResolutionState
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayout
import com.mineto.digital.msco.core.views.quantity.CartQuantityLayoutListener
import com.mineto.digital.msco.core.views.quantity.QuantityButton
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage

/**
 * Default [AddToCartProductLayout] implementation
 * - Loading spinner becomes visible when the product's resolution state is [ResolutionState.LOADING]
 * - Remove button becomes visible when the product's resolution state is [ResolutionState.ERROR]
 */
internal class DefaultAddToCartProductLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr),
    AddToCartProductLayout {

    /**
     * View binding
     */
    private val binding = MscoLayoutAddToCartItemBinding.inflate(
        LayoutInflater.from(context),
        this@DefaultAddToCartProductLayout
    )

    /**
     * Quantity layout listener
     */
    private var cartQuantityLayoutListener: CartQuantityLayoutListener? = null

    /**
     * Default padding for this item
     */
    private val defaultPadding by lazy {
        // Resolved on first access, which is the setPadding call in init, so the value is ready
        // before the listeners below can use it.
        resources.getDimensionPixelSize(R.dimen.sc_default_padding)
    }

    init {
        binding.laciAgeRestrictionImg.setMscoImage(MscoImage.AGE_RESTRICTION_BADGE)

        // Lets child views draw past their own bounds and past this layout's padding instead of
        // being cut off.
        clipChildren = false
        clipToPadding = false
        setPadding(
            defaultPadding,
            defaultPadding,
            defaultPadding,
            defaultPadding
        )

        // After a click the quantity layout's width may change, so the title and price padding is
        // recomputed at once, without animation.
        binding.laciCartQuantityLyt.quantityButtonListener = object :
            QuantityButton.QuantityButtonListener {
            override fun onDecreaseClick() {
                // Without a listener the click is ignored, but the padding is still updated.
                cartQuantityLayoutListener?.run { onDecreaseClick(binding.laciIconImg) }
                updateBaseLayoutPadding(false)
            }

            override fun onIncreaseClick() {
                cartQuantityLayoutListener?.run {
                    onIncreaseClick(binding.laciIconImg, null, binding.laciCartQuantityLyt)
                }
                updateBaseLayoutPadding(false)
            }
        }
        binding.laciRemoveBtn.setOnClickListener {
            cartQuantityLayoutListener?.onRemove()
        }
    }

    /**
     * Will update the base layout padding based on different cases
     * @param animated - whenever update should be able to animate
     */
    private fun updateBaseLayoutPadding(animated: Boolean) {
        //Push title and price to the required padding to fix the quantity layout size
        AdditiveAnimator().targets(binding.laciTitleTxt, binding.laciPriceTxt)
            .setDuration(if (animated) 300L else 0L)
            .rightPadding(binding.laciCartQuantityLyt.currentWidth.toInt() + defaultPadding)
            .start()
    }

    override val view: View
        get() = this

    override val quantityLayout: CartQuantityLayout
        get() = binding.laciCartQuantityLyt

    override fun bindProduct(productData: AddToCartProductLayoutData) {

        val product = productData.uiProductWithQuantity
        binding.laciIconImg.loadProductImage(product.mainImage?.thumbnail)

        binding.laciTitleTxt.text =
            product.productName.ifBlank { resources.getString(R.string.sc_cart_unknown_product) }
        // Cleared because only the RESOLVED state sets a price, so a reused view would otherwise
        // keep the last product's price.
        binding.laciPriceTxt.text = null

        with(binding.laciCartQuantityLyt) {
            setup(
                product = product,
                animated = false,
                quantityMode = productData.quantityMode
            )
            // The quantity layout and the three state views below all start hidden, so each state
            // shows only the views its branch turns on.
            visibility = View.GONE
        }
        binding.laciRemoveBtn.visibility = View.GONE
        binding.laciLoadingPb.visibility = View.GONE
        binding.laciOfflineLyt.visibility = View.GONE
        binding.laciAgeRestrictionImg.visibility =
            if (product.ageRestricted) View.VISIBLE else View.GONE

        when (product.resolutionState) {
            ResolutionState.LOADING -> {
                binding.laciCartQuantityLyt.visibility = View.VISIBLE
                binding.laciLoadingPb.visibility = View.VISIBLE
            }
            ResolutionState.RESOLVED -> {
                binding.laciCartQuantityLyt.visibility = View.VISIBLE

                // A null price is shown as 0.0. The base price is always 0.0 here, the same value
                // updatePrice uses for a null basePrice.
                binding.laciPriceTxt.text =
                    PriceFormatter.formatPricesAndStyle(
                        product.price ?: 0.0,
                        0.0,
                        productData.emphasizeSingleItemPrice
                    )
            }
            ResolutionState.NOT_RESOLVED -> {
                binding.laciCartQuantityLyt.visibility = View.VISIBLE
                binding.laciOfflineLyt.visibility = View.VISIBLE
            }
            // In the ERROR state the quantity layout stays hidden and only the remove button is
            // shown.
            ResolutionState.ERROR -> binding.laciRemoveBtn.visibility = View.VISIBLE

            else -> {
                //Do nothing
            }

        }

        // Runs after the visibility changes so it reads the final quantity layout width. For
        // example, a width of 120 px with 16 px padding gives the title and price a right padding
        // of 136 px.
        updateBaseLayoutPadding(false)
    }

    /**
     * Sets the quantity layout listener
     * @param layoutListener - [CartQuantityLayoutListener] instance reference
     */
    override fun setCartQuantityListener(layoutListener: CartQuantityLayoutListener) {
        cartQuantityLayoutListener = layoutListener
    }

    /**
     * This UI component wants to show the fact the product is customer loyalty product - hence it expects a loyalty
     * badge - otherwise it hides the component
     */
    override fun setCustomerLoyaltyBadge(badgeContent: String?) {
        with(binding) {
            // Only null hides the badge. An empty string still shows it, with empty content.
            if (badgeContent == null) {
                customerLoyaltyBadge.visibility = View.GONE
            } else {
                customerLoyaltyBadge.visibility = View.VISIBLE
                customerLoyaltyBadgeContent.text = badgeContent
            }
        }
    }

    /**
     * Basic quantity layout update (all other elements of the layout are not getting changed)
     * @param quantity - new quantity updated
     * @param animated - flag that indicates if layout should animates with an animation
     */
    override fun updateQuantity(quantity: Int, animated: Boolean) {
        // The quantity is set first so the padding step reads the width for the new quantity.
        binding.laciCartQuantityLyt.setQuantity(quantity, animated)
        updateBaseLayoutPadding(animated)
    }

    /**
     * Will display the prices in the provided format
     * @param discountedPrice - new discounted price to display
     * @param basePrice - the base price of the product
     * @param priceBold - flag that indicates if the price should be bold
     */
    override fun updatePrice(discountedPrice: Double, basePrice: Double?, priceBold: Boolean) {
        binding.laciPriceTxt.text = PriceFormatter.formatPricesAndStyle(
            discountedPrice,
            basePrice ?: 0.0,
            priceBold
        )
    }

}
