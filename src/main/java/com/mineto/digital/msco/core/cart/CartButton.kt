/*
 * A cart button view that shows an icon, a quantity badge and a two-view text switcher holding
 * either a cart label or a formatted total, styled from the global stylesheet. Construction sets
 * the icon, adds the label views, hides the badge at once and then applies the style, so the label
 * views exist before they are styled. Callers then drive it through setQuantity, setTotal and
 * setLoading, and setTotal also ends any loading state. The last total and loading flag are kept
 * in fields so that later calls can skip repeated work or pick an animation direction.
 */
package com.mineto.digital.msco.core.cart

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutCartButtonBinding
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.ui.helper.DpConverter
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.views.quantity.QuantityTextSwitcher
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.ContextProvider
import com.mineto.digital.msco.util.view.ButtonStyle

class CartButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = MscoLayoutCartButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Read from the stylesheet provider on every access; only the init block uses it, so
     * stylesheet changes after construction are not reapplied.
     */
    private val cartButtonStyle: CartButtonStyle
        get() = StylesheetProvider.stylesheet.cartButtonStyle

    val cartBadgeTextView: AppCompatTextView
        get() = binding.lcbBadgeTxt

    val cartIconImageView: AppCompatImageView
        get() = binding.lcbIconImg

    /**
     * Filled only by setupCartLabel with the views it inflates; applyStyle styles only these, so a
     * child already present in the switcher would keep its layout styling.
     */
    private val priceTextViews = mutableListOf<AppCompatTextView>()
    /**
     * Total from the last setTotal call, with null stored as 0.0; compared with the next total to
     * choose the animation.
     */
    private var mCurrentTotal: Double = 0.0
    /**
     * Null until setLoading is first called, so the first call always animates, whether it passes
     * true or false.
     */
    private var isLoading: Boolean? = null

    init {
        cartIconImageView.setMscoImage(MscoImage.CART_BUTTON)
        setupCartLabel()
        // A duration of zero hides the badge immediately instead of fading it out at startup.
        setCartBadgeVisibility(false, false)
        // Runs after setupCartLabel so priceTextViews is already filled when the text styling is
        // applied.
        applyStyle(cartButtonStyle)
    }

    private fun applyQuantityBadgeStyle(quantityBadgeStyle: CartButtonStyle.QuantityBadgeStyle) {
        (cartBadgeTextView.background as? GradientDrawable)?.apply {
            // Mutating first keeps these changes on this badge instead of on drawable state shared
            // with other users of the same resource.
            mutate()

            setStroke(
                quantityBadgeStyle.borderWidth, quantityBadgeStyle.borderColor
            )
            setColor(quantityBadgeStyle.backgroundColor)
        }

        quantityBadgeStyle.textColor.let {
            cartBadgeTextView.setTextColor(it)
        }

        // Font and text size are optional, and when they are null the values from the layout stay.
        quantityBadgeStyle.font?.let {
            cartBadgeTextView.typeface = ResourcesCompat.getFont(context, it)
        }

        quantityBadgeStyle.textSize?.let {
            cartBadgeTextView.textSize = it
        }
    }

    private fun applyStyle(cartButtonStyle: CartButtonStyle) {
        setBackgroundResource(R.drawable.sc_drawable_cart_gradient_button_radius_with_ripple)
        // Null when the background is not a RippleDrawable, in which case only the badge style at
        // the end is applied.
        val rippleDrawable = background as? RippleDrawable

        val systemDrawable = rippleDrawable?.getDrawable(0)
        // The ripple's second layer carries the button shape; the rest is only styled when it exists
        (rippleDrawable?.getDrawable(1) as? GradientDrawable)?.apply {
            mutate()

            // Missing border settings fall back to a width of zero and a transparent colour.
            setStroke(
                    cartButtonStyle.borderWidth ?: 0,
                    cartButtonStyle.borderColor ?: ContextCompat.getColor(
                            context,
                            android.R.color.transparent
                    ),
            )
            setColor(cartButtonStyle.backgroundColor)

            // GradientDrawable has no elevation, so inside this apply block this sets the button
            // view's own elevation, while cornerRadius sets the shape layer's radius.
            elevation = cartButtonStyle.elevation
            cornerRadius = cartButtonStyle.cornerRadius

            (systemDrawable as? GradientDrawable)?.cornerRadius = cartButtonStyle.cornerRadius

            ImageViewCompat.setImageTintList(
                    binding.lcbIconImg,
                    ColorStateList.valueOf(cartButtonStyle.foregroundColor)
            )
            binding.lcbLoadingPb.indeterminateTintList =
                    ColorStateList.valueOf(cartButtonStyle.foregroundColor)

            priceTextViews.forEach { textView ->
                textView.apply {
                    setTextColor(cartButtonStyle.foregroundColor)
                    cartButtonStyle.font?.let {
                        typeface = ResourcesCompat.getFont(context, it)
                    }
                    cartButtonStyle.textSize?.let {
                        textSize = it
                    }
                }
            }

            cartButtonStyle.cartDrawable?.let {
                binding.lcbIconImg.setImageResource(it)
            }

            // Set before applyQuantityBadgeStyle runs, so a font given in the badge style replaces
            // this one.
            cartButtonStyle.font?.let {
                binding.lcbBadgeTxt.typeface = ResourcesCompat.getFont(context, it)
            }
        }

        // Runs even when the ripple layers are missing, so the badge is always styled.
        applyQuantityBadgeStyle(cartButtonStyle.quantityBadgeStyle)
    }

    private fun setCartBadgeVisibility(visible: Boolean, animated: Boolean) {

        // Fades and scales the badge together; hiding shrinks it to 1% instead of zero, and a
        // duration of zero jumps straight to the end values.
        AdditiveAnimator.animate(
                cartBadgeTextView,
                when {
                    animated -> 300
                    else -> 0
                }.toLong()
        ).withLayer().alpha(if (visible) 1f else 0f).scale(if (visible) 1f else .01f).start()
    }

    private fun setupCartLabel() {
        // Loops until the switcher has two children, so a child already in the layout counts
        // toward the two but is not added to priceTextViews.
        while (binding.lcbPriceTs.childCount < 2) {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.msco_layout_cart_label, null) as AppCompatTextView

            priceTextViews.add(view)
            binding.lcbPriceTs.addView(view)
        }
    }

    internal fun setLoading(loading: Boolean) {
        // An unchanged state returns early so repeated calls do not restart the animation.
        if (loading == this.isLoading) return
        this.isLoading = loading
        // Loading shows the progress bar and dims the price text to 60%; otherwise the bar is
        // hidden and the text returns to full opacity.
        val (visibility, alpha) = when {
            loading -> View.VISIBLE to .6f
            else -> View.GONE to 1f
        }

        AdditiveAnimator().setDuration(300).target(binding.lcbLoadingPb).fadeVisibility(visibility)
                .target(binding.lcbPriceTs).alpha(alpha).start()
    }

    @JvmName("setQuantity")
    fun setQuantity(cartQuantity: Int) {
        // Negative quantities match neither branch and leave the badge unchanged; hiding keeps the
        // old number as the badge text.
        when {
            cartQuantity > 0 -> {
                binding.lcbBadgeTxt.text = cartQuantity.toString()
                setCartBadgeVisibility(true, true)
            }
            cartQuantity == 0 -> setCartBadgeVisibility(false, true)
        }
    }

    internal fun setTotal(total: Double?) {
        val previousTotal = mCurrentTotal

        // Null counts as 0.0 only in the no-change check. From 0.0, any new value is INCREASE;
        // from 12.5, null is DECREASE, 15.0 is INCREASE and 10.0 falls to the else branch as
        // DECREASE.
        val animation: QuantityTextSwitcher.QuantityAnimation = when {
            (total ?: 0.0) == previousTotal -> QuantityTextSwitcher.QuantityAnimation.NONE
            previousTotal == 0.0 -> QuantityTextSwitcher.QuantityAnimation.INCREASE
            total == null -> QuantityTextSwitcher.QuantityAnimation.DECREASE
            previousTotal < total -> QuantityTextSwitcher.QuantityAnimation.INCREASE
            else -> QuantityTextSwitcher.QuantityAnimation.DECREASE
        }

        mCurrentTotal = total ?: 0.0

        // A new total always ends any loading state before the text is swapped.
        setLoading(false)
        binding.lcbPriceTs.setText(
                when {
                    // A zero total, which includes null, shows the cart label instead of a price.
                    mCurrentTotal == 0.0 -> context.getString(R.string.sc_cart_cart_button)
                    else -> PriceFormatter.format(mCurrentTotal)
                }, animation
        )
    }

    /**
     * Adds an optional icon resource to ButtonStyle and passes all other values straight through.
     */
    class CartButtonStyle(
            backgroundColor: Int,
            foregroundColor: Int,
            cornerRadius: Float,
            elevation: Float,
            borderColor: Int? = null,
            borderWidth: Int? = null,
            textSize: Float? = null,
            font: Int? = null,
            val cartDrawable: Int? = null,
    ) : ButtonStyle(
            backgroundColor,
            foregroundColor,
            cornerRadius,
            elevation,
            borderColor,
            borderWidth,
            textSize,
            font,
    ) {
        /**
         * Taken from the stylesheet each time a style object is created, not from a constructor
         * argument.
         */
        val quantityBadgeStyle = StylesheetProvider.stylesheet.cartButtonQuantityBadgeStyle

        /**
         * Defaults are resolved through ContextProvider.context each time an instance is created
         * without those arguments; the border width defaults to 1 dp converted to pixels.
         */
        class QuantityBadgeStyle(
                val backgroundColor: Int = ContextCompat.getColor(
                        ContextProvider.context, R.color.sc_payment
                ),
                val borderColor: Int = ContextCompat.getColor(
                        ContextProvider.context, R.color.sc_high_contrast_on_payment
                ),
                val borderWidth: Int = DpConverter.convertDpToPx(1f, ContextProvider.context),
                val textColor: Int = ContextCompat.getColor(
                        ContextProvider.context, R.color.sc_high_contrast_on_payment
                ),
                val textSize: Float? = null,
                val font: Int? = null,
        )
    }
}
