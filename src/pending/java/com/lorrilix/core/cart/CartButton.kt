/*
 * Builds a cart button with a cart icon, an animated price label, a quantity badge and a loading
 * spinner, styled from the shared stylesheet. Construction inflates the layout, adds price text
 * views to the switcher, hides the badge instantly and then applies the style, which needs those
 * price views to exist first. Callers then drive it through setQuantity, setTotal and setLoading.
 * setTotal compares the new total with the last one to choose the label animation, and it always
 * clears the loading state.
 */
package com.lorrilix.core.cart

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.annotation.FontRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.lorrilix.core.R
import com.lorrilix.core.style.StylesheetProvider
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.support.ui.helper.DpConverter
import com.lorrilix.core.views.quantity.QuantityTextSwitcher
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.view.ButtonStyle
import fonts.FontLoader

internal class CartButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Holds only the price views created by setupCartLabel, so applyStyle restyles those and no
     * other children of the switcher.
     */
    private val priceTextViews: MutableList<AppCompatTextView> = mutableListOf()

    /**
     * Last total shown, with null stored as 0.0; setTotal compares against it to pick the
     * animation direction.
     */
    private var mCurrentTotal = 0.0

    /**
     * Starts as null so the first setLoading call, with either true or false, is never skipped by
     * the equality guard.
     */
    private var isLoading: Boolean? = null

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.button_cart, this, true)

        setupCartLabel()
        // Zero duration makes the badge start hidden without a visible fade.
        setCartBadgeVisibility(false, animated = false)

        // Must follow setupCartLabel; run earlier, priceTextViews would be empty and the price
        // labels would keep their layout styling.
        applyStyle(cartButtonStyle)
    }

    private fun applyQuantityBadgeStyle(quantityBadgeStyle: CartButtonStyle.QuantityBadgeStyle) {
        val backgroundDrawable = findViewById<AppCompatTextView>(R.id.lcbBadgeTxt).background
        (backgroundDrawable as? GradientDrawable)?.run {
            // mutate() gives this view its own drawable state, so stroke and color changes do not
            // leak into other views sharing the same background resource.
            mutate()
            setStroke(quantityBadgeStyle.borderWidth, quantityBadgeStyle.borderColor)
            setColor(quantityBadgeStyle.backgroundColor)
        }
        findViewById<AppCompatTextView>(R.id.lcbBadgeTxt).setTextColor(quantityBadgeStyle.textColor)
        // Runs after applyStyle has already put the button font on the badge, so a badge-specific
        // font set here wins.
        quantityBadgeStyle.font?.let {
            findViewById<AppCompatTextView>(R.id.lcbBadgeTxt).typeface = FontLoader.loadFont(context, it)

        }
        quantityBadgeStyle.textSize?.let {
            findViewById<AppCompatTextView>(R.id.lcbBadgeTxt).textSize = it
        }
    }

    private fun applyStyle(cartButtonStyle: CartButtonStyle) {
        setBackgroundResource(R.drawable.round_button_background)

        val rippleBackground = background as? RippleDrawable

        val rippleContent = rippleBackground?.getDrawable(0)
        // Layer 1 must be a GradientDrawable inside a RippleDrawable; if either cast fails, the
        // whole block below is skipped, leaving icon tint, spinner tint, price styling and the
        // cart icon untouched. Layer 0 only gets the corner radius if it is also a
        // GradientDrawable.
        val backgroundDrawable = (background as? RippleDrawable)?.getDrawable(1) as? GradientDrawable

        backgroundDrawable?.run {
            mutate()
            // Missing border values fall back to a zero-width, transparent stroke.
            setStroke(cartButtonStyle.borderWidth ?: 0, cartButtonStyle.borderColor ?: ContextCompat.getColor(context, android.R.color.transparent))
            setColor(cartButtonStyle.backgroundColor)
            // GradientDrawable has no elevation property, so this sets the elevation of the button
            // view itself.
            elevation = cartButtonStyle.elevation
            cornerRadius = cartButtonStyle.cornerRadius
            (rippleContent as? GradientDrawable)?.cornerRadius = cartButtonStyle.cornerRadius
            ImageViewCompat.setImageTintList(
                findViewById(R.id.lcbIconImg),
                ColorStateList.valueOf(cartButtonStyle.foregroundColor)
            )
            findViewById<ProgressBar>(R.id.lcbLoadingPb).indeterminateTintList =
                ColorStateList.valueOf(cartButtonStyle.foregroundColor)
            priceTextViews.forEach { priceTextView ->
                priceTextView.setTextColor(cartButtonStyle.foregroundColor)
                cartButtonStyle.font?.let { id ->
                    priceTextView.typeface = FontLoader.loadFont(context, id)
                }

                cartButtonStyle.textSize?.let {
                    // TextView's float setter treats this value as scaled pixels.
                    priceTextView.textSize = it
                }

            }
            cartButtonStyle.cartDrawable?.let {
                findViewById<AppCompatImageView>(R.id.lcbIconImg).setImageResource(it)
            }
            cartButtonStyle.font?.let {
                findViewById<AppCompatTextView>(R.id.lcbBadgeTxt).apply {
                    typeface = FontLoader.loadFont(context, it)
                }

            }
        }

        // Called outside the ripple block, so badge colors, border and font are applied even when
        // the background casts fail.
        applyQuantityBadgeStyle(cartButtonStyle.quantityBadgeStyle)
    }

    /**
     * Read from the stylesheet on every access rather than cached.
     */
    private val cartButtonStyle: CartButtonStyle
        get() = StylesheetProvider.getStylesheet().cartButtonStyle

    /**
     * Hiding leaves the badge at alpha 0 and scale 0.01 rather than GONE, so it keeps its place in
     * the layout.
     */
    private fun setCartBadgeVisibility(visible: Boolean, animated: Boolean) {
        AdditiveAnimator.animate(findViewById<AppCompatTextView>(R.id.lcbBadgeTxt), if (animated) 300L else 0L)
                .withLayer()
                .alpha(if (visible) 1.0f else 0.0f)
                .scale(if (visible) 1.0f else 0.01f)
                .start()
    }

    val cartBadgeTextView: AppCompatTextView
        get() = findViewById(R.id.lcbBadgeTxt)

    private fun setupCartLabel() {
        // Tops the switcher up to two children; if it already has two or more, nothing is added or
        // tracked.
        while (findViewById<QuantityTextSwitcher>(R.id.lcbPriceTs).childCount < 2) {
            // Inflated with a null parent and then attached with addView, so the switcher supplies
            // the layout parameters.
            val priceTextView: AppCompatTextView = LayoutInflater.from(context).inflate(R.layout.price_text_view, null) as AppCompatTextView
            priceTextViews.add(priceTextView)
            findViewById<QuantityTextSwitcher>(R.id.lcbPriceTs).addView(priceTextView)
        }
    }

    val cartIconImageView: AppCompatImageView
        get() = findViewById(R.id.lcbIconImg)


    fun setLoading(loading: Boolean) {
        // Repeated calls with the same value return early, so the animation is not restarted.
        if (loading == isLoading) {
            return
        }

        isLoading = loading

        val progressVisibility = if (loading) View.VISIBLE else View.GONE
        val quantityAlpha = if (loading) 0.6f else 1f

        // Over 300 ms the spinner fades between visible and gone while the price label dims to 0.6
        // alpha or returns to full.
        AdditiveAnimator()
            .setDuration(300)
                .target(findViewById<ProgressBar>(R.id.lcbLoadingPb))
                .fadeVisibility(progressVisibility)
            .target(findViewById<QuantityTextSwitcher>(R.id.lcbPriceTs))
                .alpha(quantityAlpha)
            .start()
    }

    /**
     * Only positive quantities update the badge text; zero hides it with animation, and negative
     * values leave the badge unchanged.
     */
    @SuppressLint("SetTextI18n")
    fun setQuantity(cartQuantity: Int) {
        when {
            cartQuantity > 0 -> {
                cartBadgeTextView.text = cartQuantity.toString()
                setCartBadgeVisibility(true, true)
            }
            cartQuantity == 0 -> setCartBadgeVisibility(false, true)
        }
    }

    fun setTotal(total: Double?) {
        val quantityAnimation: QuantityTextSwitcher.QuantityAnimation = when {
            // Elvis binds tighter than ==, so null compares as 0.0 and exact equality gives NONE.
            // Going from 0.0 to 5.0 gives INCREASE and from 5.0 to 3.0 gives DECREASE. Going from
            // 5.0 to null also gives DECREASE, since mCurrentTotal is not 0.0 and total is null.
            total ?: 0.0 == mCurrentTotal -> QuantityTextSwitcher.QuantityAnimation.NONE
            mCurrentTotal == 0.0 || total != null && mCurrentTotal < total -> QuantityTextSwitcher.QuantityAnimation.INCREASE
            else -> QuantityTextSwitcher.QuantityAnimation.DECREASE
        }

        mCurrentTotal = total ?: 0.0

        // Every total update also ends the loading state, reusing setLoading's guard and
        // animation.
        setLoading(false)
        findViewById<QuantityTextSwitcher>(R.id.lcbPriceTs).setText(
            if (mCurrentTotal == 0.0) {
                context.getString(R.string.add_to_cart)
            } else {
                CurrencyFormatter.format(mCurrentTotal)
            },
            quantityAnimation
        )
    }

    /**
     * Adds an optional cart icon resource and a badge style to the common button style fields.
     */
    class CartButtonStyle(
        backgroundColor: Int,
        foregroundColor: Int,
        cornerRadius: Float,
        elevation: Float,
        borderColor: Int? = null,
        borderWidth: Int? = null,
        textSize: Float? = null,
        @FontRes font: Int? = null,
        val cartDrawable: Int? = null
    ) : ButtonStyle(backgroundColor, foregroundColor, cornerRadius, elevation, borderColor, borderWidth, textSize, font) {

        /**
         * Taken from the current stylesheet when this style object is constructed, not passed in
         * by the caller.
         */
        val quantityBadgeStyle: QuantityBadgeStyle = StylesheetProvider.getStylesheet().cartButtonQuantityBadgeStyle

        /**
         * Defaults are resolved through ContextProvider when the constructor runs; the default
         * border reuses the badge text color resource, and the 1 dp border is converted to pixels.
         */
        class QuantityBadgeStyle internal constructor(
            val backgroundColor: Int = ContextCompat.getColor(ContextProvider.getContext(), R.color.cart_button_badge_default_background_color),
            val borderColor: Int = ContextCompat.getColor(ContextProvider.getContext(), R.color.cart_button_badge_default_text_color),
            val borderWidth: Int = DpConverter.convertDpToPx(1f, ContextProvider.getContext()),
            val textColor: Int = ContextCompat.getColor(ContextProvider.getContext(), R.color.cart_button_badge_default_text_color),
            val textSize: Float? = null,
            @FontRes val font: Int? = null
        )

    }


}
