/*
 * A list row that shows one cart product with its image, title, price, age badge and a quantity
 * button, and picks which controls are visible from the product's resolution state. bindProduct
 * first hides every optional child and then shows only those the state calls for, so a reused row
 * never keeps the previous product's visibility. Clicks on the quantity button and the remove
 * button are forwarded to the listener given to setCartQuantityListener. After each bind, quantity
 * update or quantity click, the right padding of the title and price is recomputed from the
 * quantity button's current width.
 */
package com.lorrilix.core.views.list_items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.lorrilix.core.support.extensions.loadProductImage
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.ui_datamodel.ResolutionState
import com.lorrilix.core.views.OfflineInfoLayout
import com.lorrilix.core.views.quantity.CartQuantityLayout
import com.lorrilix.core.views.quantity.CartQuantityLayoutListener
import com.lorrilix.core.views.quantity.QuantityButton

import res.DimenRes
import res.IdRes
import res.LayoutRes

class DefaultAddToCartProductLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AddToCartProductLayout {

    /**
     * Stays null until setCartQuantityListener is called; the click handlers use safe calls, so
     * earlier clicks only trigger the padding update.
     */
    private var cartQuantityLayoutListener: CartQuantityLayoutListener? = null

    /**
     * Lazy, so the dimension is first read during init, where the padding is applied.
     */
    private val defaultPadding by lazy {
        resources.getDimensionPixelSize(DimenRes.default_margin)
    }

    init {
        LayoutInflater.from(context).inflate(LayoutRes.view_add_to_cart_product, this, true)
        // With clipping off, children may draw outside their own bounds and into the padding area.
        clipChildren = false
        clipToPadding = false
        setPadding(defaultPadding, defaultPadding, defaultPadding, defaultPadding)
        // Increase passes the image, null and the quantity button to the listener, while decrease
        // passes only the image; both then repad at once, because a click can change the button's
        // width.
        findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).setQuantityButtonListener(object : QuantityButton.QuantityButtonListener {
            override fun onIncreaseClick() {
                cartQuantityLayoutListener?.onIncreaseClick(findViewById<AppCompatImageView>(IdRes.laciIconImg), null, findViewById<QuantityButton>(IdRes.laciCartQuantityLyt))
                updateBaseLayoutPadding(false)
            }

            override fun onDecreaseClick() {
                cartQuantityLayoutListener?.onDecreaseClick(findViewById<AppCompatImageView>(IdRes.laciIconImg))
                updateBaseLayoutPadding(false)
            }

        })
        findViewById<AppCompatButton>(IdRes.laciRemoveBtn).let {
            it.setOnClickListener {
                cartQuantityLayoutListener?.onRemove()
            }
        }
    }

    // Keeps the title and price texts clear of the quantity button's current width.
    private fun updateBaseLayoutPadding(animated: Boolean) {
        // The right padding is the button width plus the default margin, e.g. 120 px + 16 px = 136
        // px; a duration of 0 applies it immediately instead of over 300 ms.
        AdditiveAnimator()
            .targets(findViewById<AppCompatTextView>(IdRes.laciTitleTxt), findViewById<AppCompatTextView>(IdRes.laciPriceTxt))
            .setDuration(if (animated) 300L else 0L)
            .rightPadding(findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).currentWidth.toInt() + defaultPadding)
            .start()
    }

    /**
     * The price text is cleared here and refilled only for RESOLVED, so every other state shows no
     * price until updatePrice is called.
     */
    override fun bindProduct(productData: AddToCartProductLayoutData) {
        val product = productData.uiProductWithQuantity
        findViewById<AppCompatImageView>(IdRes.laciIconImg).loadProductImage(product.mainImage?.thumbnail)
        findViewById<AppCompatTextView>(IdRes.laciTitleTxt).text = product.productName
        findViewById<AppCompatTextView>(IdRes.laciPriceTxt).text = null
        findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).apply {
            setup(product, false)
            isVisible = false
        }
        findViewById<AppCompatButton>(IdRes.laciRemoveBtn).isVisible = false
        findViewById<ProgressBar>(IdRes.laciLoadingPb).isVisible = false
        findViewById<OfflineInfoLayout>(IdRes.laciOfflineLyt).isVisible = false
        findViewById<AppCompatImageView>(IdRes.laciAgeRestrictionImg).isVisible = productData.uiProductWithQuantity.ageRestricted

        // LOADING shows the quantity button and spinner, RESOLVED the quantity button and price,
        // ERROR only the remove button, and NOT_RESOLVED the quantity button and offline info.
        when (product.resolutionState) {
            ResolutionState.LOADING -> {
                findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).isVisible = true
                findViewById<ProgressBar>(IdRes.laciLoadingPb).isVisible = true

            }
            ResolutionState.RESOLVED -> {
                findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).isVisible = true
                // A missing price or base price is formatted as 0.0.
                findViewById<AppCompatTextView>(IdRes.laciPriceTxt).text = CurrencyFormatter.formatPricesAndStyle(product.price
                    ?: 0.0, product.basePrice ?: 0.0, productData.emphasizeSingleItemPrice)
            }
            ResolutionState.ERROR -> {
                findViewById<AppCompatButton>(IdRes.laciRemoveBtn).isVisible = true
            }
            ResolutionState.NOT_RESOLVED -> {
                findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).isVisible = true
                findViewById<OfflineInfoLayout>(IdRes.laciOfflineLyt).isVisible = true
            }
        }

        // With no mode in the data, the button keeps whatever remove-last-piece mode it already
        // had.
        productData.quantityMode?.let { mode -> findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).setRemoveLastPieceMode(mode) }
        // Runs after the visibility changes so the padding follows the button's current width.
        updateBaseLayoutPadding(false)
    }

    override val ageVerificationView: View
        get() = findViewById<AppCompatImageView>(IdRes.laciAgeRestrictionImg)

    override val productImageView: ImageView get() = findViewById<AppCompatImageView>(IdRes.laciIconImg)

    override val quantityLayout: CartQuantityLayout get() = findViewById<QuantityButton>(IdRes.laciCartQuantityLyt)

    override val view: View get() = this

    override fun setCartQuantityListener(layoutListener: CartQuantityLayoutListener) {
        cartQuantityLayoutListener = layoutListener
    }

    /**
     * Only the two prices and the bold flag reach the formatter; the description and per-unit text
     * are not used, and a null base price becomes 0.0.
     */
    override fun updatePrice(discountedPrice: Double, basePrice: Double?, priceDescription: String?, pricePerUnit: String?, priceBold: Boolean) {
        findViewById<AppCompatTextView>(IdRes.laciPriceTxt).text = CurrencyFormatter.formatPricesAndStyle(discountedPrice, basePrice
            ?: 0.0, priceBold)
    }

    /**
     * The same flag animates both the quantity change and the padding change.
     */
    override fun updateQuantity(quantity: Int, animated: Boolean) {
        findViewById<QuantityButton>(IdRes.laciCartQuantityLyt).setQuantity(quantity, animated)
        updateBaseLayoutPadding(animated)
    }
}
