/*
 * A cart quantity control that shows a single add button while the quantity is zero and a
 * minus-or-remove button, a count and a plus button once it is above zero. Clicks change the local
 * quantity first, animate the count, vibrate and then call quantityButtonListener, while
 * setQuantity syncs the count from outside without calling the listener. The setters of
 * maxQuantity, canManuallyIncreaseQuantity, cartLimit and removeLastPieceMode rerun
 * handleQuantityControlsVisibility, which hides or shows the controls by quantity and restyles
 * through buttonStyle, which is itself picked by quantity. Consecutive clicks on the same plus or
 * minus button are counted, and every third one sends a tutorial event.
 */
package com.lorrilix.core.views.quantity

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import c4.c_2
import com.lorrilix.core.R
import com.lorrilix.core.cart.CartLimit
import com.lorrilix.core.networking.product.AddToCartActionType
import com.lorrilix.core.style.StylesheetProvider
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.core.ui_datamodel.UIProductWithQuantity
import com.lorrilix.core.views.TooltipCartLimitReachedView
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.util.VibrationUtils
import com.lorrilix.util.view.ButtonStyle
import d4.a_2
import p2.h_2

class QuantityButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CartQuantityLayout, TutorialSource {

    /**
     * DECREASE keeps the minus button at quantity 1, while REMOVE makes showQuantityControls swap
     * in the remove button at quantity 1.
     */
    enum class RemoveLastPieceMode { DECREASE, REMOVE }

    /**
     * Null extras have fallbacks in applyStyle: a separator colour becomes transparent and a width
     * becomes 0, a border becomes width 0 and transparent, and a null image, text size or font
     * leaves the current value in place.
     */
    class QuantityButtonStyle(
        backgroundColor: Int,
        foregroundColor: Int,
        cornerRadius: Float,
        elevation: Float,
        borderColor: Int? = null,
        borderWidth: Int? = null,
        val separatorColor: Int? = null,
        val separatorWidth: Int? = null,
        val addToCartImageResource: Int? = null,
        val scaleImageResource: Int? = null,
        val removeLastPieceImageResource: Int? = null,
        textSize: Float? = null,
        font: Int? = null
    ) : ButtonStyle(backgroundColor, foregroundColor, cornerRadius, elevation, borderColor, borderWidth, textSize, font)

    /**
     * Both callbacks run after the local quantity has changed, and onDecreaseClick is also called
     * by the remove button, which leaves the local quantity untouched.
     */
    interface QuantityButtonListener {
        fun onIncreaseClick()
        fun onDecreaseClick()
    }

    var quantityButtonListener: QuantityButtonListener? = null

    /**
     * A plus click is refused once quantity >= maxQuantity, and the plus button is dimmed to 0.5
     * alpha; the setter refreshes the controls without animation.
     */
    var maxQuantity: Int = Int.MAX_VALUE
        set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    var canManuallyIncreaseQuantity = true
        set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    /**
     * MAX_REACHED blocks plus clicks with the cart-limit tooltip and, at quantity 0, dims the add
     * button to 0.7 alpha.
     */
    override var cartLimit: CartLimit = CartLimit(false, 0, 0)
        set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    /**
     * The image falls back to built-in drawables here, whereas applyStyle only replaces it when
     * the style supplies one; for weight products a plus click notifies the listener without
     * changing the local quantity.
     */
    var isWeightProduct = false
        set(value) {
            field = value
            findViewById<AppCompatImageButton>(R.id.quantityAddButton).setImageResource(
                if (value) buttonStyle.scaleImageResource ?: R.drawable.ic_scale_grocery_grey_24dp
                else buttonStyle.addToCartImageResource ?: R.drawable.ic_cart_grey_24dp
            )
        }

    var removeLastPieceMode: RemoveLastPieceMode = RemoveLastPieceMode.DECREASE
        set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    @Deprecated("Width of the quantity button does not change.")
    var alwaysUseExpandedWidth = true

    /**
     * Always returns the fixed dimension, whatever the quantity or the flag above.
     */
    @Deprecated("Width of the quantity button does not change.")
    val currentWidth: Long
        get() = resources.getDimensionPixelSize(R.dimen.quantity_button_width).toLong()

    override val view: View
        get() = this

    /**
     * Read once and used for every animated transition; hideQuantityControls also passes half of
     * it as the switch duration.
     */
    private val animationDuration by lazy {
        resources.getInteger(R.integer.animation_duration_quantity_view).toLong()
    }

    /**
     * Holds only the text views created in init, and these are the ones applyStyle resizes,
     * refonts and recolours.
     */
    private val quantityTextViews = mutableListOf<AppCompatTextView>()
    /**
     * Evaluated on every read, so the style follows quantity: expanded when it is above 0, the
     * not-in-cart style otherwise; callers update quantity first so the new style is applied.
     */
    private val buttonStyle: QuantityButtonStyle
        get() = if (quantity > 0)
            StylesheetProvider.stylesheet.expandedQuantityButtonStyle
        else
            StylesheetProvider.stylesheet.notInCartQuantityButtonStyle

    private var quantity = 0
    private var lastClickedButton: View? = null
    /**
     * Number of consecutive clicks on lastClickedButton; it restarts at 1 when a different button
     * is clicked.
     */
    private var sameButtonClickCount = 0

    /**
     * Shared by the quick count view and the plus-button dimming, so both follow the same rule
     * that onPlusClick enforces.
     */
    private val canIncrementQuantity: Boolean
        get() = canManuallyIncreaseQuantity && quantity < maxQuantity && cartLimit.cartLimitState != CartLimit.CartLimitState.MAX_REACHED

    init {
        // The merge layout is attached to this view, so its children become direct children of the
        // button.
        LayoutInflater.from(context).inflate(R.layout.merge_quantity_button, this, true)

        // Turning off clipping lets scaled or shaken children draw outside their own bounds.
        clipChildren = false
        clipToPadding = false

        // The text switcher needs two text views to switch between
        while (findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).childCount < 2) {
            // Inflated without a parent so that addView supplies the layout params; only the views
            // added by this loop go into quantityTextViews.
            val textView = LayoutInflater.from(getContext()).inflate(R.layout.view_quantity_text, null) as AppCompatTextView
            quantityTextViews.add(textView)
            findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).addView(textView)
        }

        // Quantity is still 0 here, so the not-in-cart style is applied at once, without
        // animation.
        applyStyle(buttonStyle, false)

        findViewById<AppCompatImageButton>(R.id.quantityMinusButton).setOnClickListener {
            onMinusClick()
            // The check runs after the decrement, so only clicks that leave 3 or more count, e.g.
            // 5 to 4 counts but 3 to 2 does not.
            if (quantity > 2) {
                sendTutorialEventIfNeededForButtonClick(findViewById<AppCompatImageButton>(R.id.quantityMinusButton))
            }
        }

        findViewById<AppCompatImageButton>(R.id.quantityRemoveButton).setOnClickListener {
            onRemoveClick()
        }

        findViewById<AppCompatImageButton>(R.id.quantityPlusButton).setOnClickListener {
            // Only a plus click that passed every check counts toward the tutorial event.
            if (onPlusClick()) {
                sendTutorialEventIfNeededForButtonClick(findViewById<AppCompatImageButton>(R.id.quantityPlusButton))
            }
        }

        // Takes the same path as plus but never counts toward the tutorial event.
        findViewById<AppCompatImageButton>(R.id.quantityAddButton).setOnClickListener {
            onPlusClick()
        }

        val buttonPlus = findViewById<AppCompatImageButton>(R.id.quantityPlusButton)
        val buttonMinus = findViewById<AppCompatImageButton>(R.id.quantityMinusButton)

        // The decrement callback makes the same minus-or-remove choice as showQuantityControls,
        // and both callbacks return the local quantity as it stands after the click.
        QuantityQuickCountView.setup(this, buttonPlus, buttonMinus, object : QuantityQuickCountView.UpdateListener {

            override fun getCurrentQuantity(): Int {
                return quantity
            }

            override val isIncrementingQuantityAllowed: Boolean
                get() = canIncrementQuantity

            override fun onIncrementQuantity(): Int {
                onPlusClick()
                return quantity
            }

            override fun onDecrementQuantity(): Int {
                // In REMOVE mode at 1, onRemoveClick leaves the local quantity at 1, so 1 is
                // returned until setQuantity changes it.
                if (removeLastPieceMode == RemoveLastPieceMode.REMOVE && quantity == 1) {
                    onRemoveClick()
                } else {
                    onMinusClick()
                }
                return quantity
            }
        })
    }

    /**
     * Sets images, separators, border and text first, then animates elevation, background colour,
     * corner radius and foreground tints; this runs on every show or hide.
     */
    private fun applyStyle(buttonStyle: QuantityButtonStyle, animated: Boolean) {

        val backgroundColor = buttonStyle.backgroundColor

        // When the style has no image, the add button keeps whatever image it already has.
        if (isWeightProduct) {
            buttonStyle.scaleImageResource?.let { imageResource ->
                findViewById<AppCompatImageButton>(R.id.quantityAddButton).setImageResource(imageResource)
            }
        } else {
            buttonStyle.addToCartImageResource?.let { imageResource ->
                findViewById<AppCompatImageButton>(R.id.quantityAddButton).setImageResource(imageResource)
            }
        }

        buttonStyle.removeLastPieceImageResource?.let { imageResource ->
            findViewById<AppCompatImageButton>(R.id.quantityRemoveButton).setImageResource(imageResource)
        }

        // Separator top and bottom margins equal the border width, so a border of 2 px gives 2 px
        // margins; a null width gives 0 and hides the separator.
        listOf(
            findViewById<View>(R.id.separator),
            findViewById<View>(R.id.separator2)
        ).forEach { separator ->
            separator.setBackgroundColor(buttonStyle.separatorColor
                ?: ContextCompat.getColor(context, android.R.color.transparent))
            separator.layoutParams.width = buttonStyle.separatorWidth ?: 0
            (separator.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = buttonStyle.borderWidth ?: 0
            (separator.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = buttonStyle.borderWidth ?: 0

            // The layout params were changed in place, so a new layout pass is needed for them to
            // take effect.
            separator.requestLayout()
        }

        // create a copy of the drawable so that changing the border width only affects this view
        (findViewById<View>(R.id.quantityBackground).background as? GradientDrawable)?.mutate()
        (findViewById<View>(R.id.quantityBackground).background as? GradientDrawable)?.setStroke(buttonStyle.borderWidth
            ?: 0, buttonStyle.borderColor ?: ContextCompat.getColor(context, android.R.color.transparent))

        buttonStyle.textSize?.let { textSize ->
            for (textView in quantityTextViews) {
                textView.textSize = textSize
            }
        }

        buttonStyle.font?.let { font ->
            for (textView in quantityTextViews) {
                textView.typeface = h_2.h(context, font)
            }
        }

        // A duration of 0 applies every value at once when animated is false; colours are animated
        // as float values through the custom properties below.
        CommonAnimator(if (animated) animationDuration else 0L)
            .target(findViewById<View>(R.id.quantityBackground))
            .elevation(buttonStyle.elevation.toInt())
            .gradientDrawableBackgroundColor(backgroundColor)
            .property(buttonStyle.cornerRadius, cornerRadiusProperty)
            .target(findViewById<ConstraintLayout>(R.id.transitioningButtonsContainer))
            .elevation(buttonStyle.elevation.toInt())
            .targets(
                findViewById<AppCompatImageButton>(R.id.quantityAddButton),
                findViewById<AppCompatImageButton>(R.id.quantityPlusButton),
                findViewById<AppCompatImageButton>(R.id.quantityMinusButton),
                findViewById<AppCompatImageButton>(R.id.quantityRemoveButton)
            )
            .property(buttonStyle.foregroundColor.toFloat(), a_2(), imageTintProperty)
            .targets(quantityTextViews)
            .property(buttonStyle.foregroundColor.toFloat(), a_2(), textColorProperty)
            .start()
    }

    /**
     * Only a quantity of exactly 0 takes the hide path; any other value shows the controls.
     */
    private fun handleQuantityControlsVisibility(animated: Boolean) {
        if (quantity == 0) {
            hideQuantityControls(animated)
        } else {
            showQuantityControls(animated)
        }
    }

    /**
     * Only the add button stays enabled, so the faded-out controls cannot receive clicks.
     */
    private fun hideQuantityControls(animated: Boolean) {
        findViewById<AppCompatImageButton>(R.id.quantityMinusButton).isEnabled = false
        findViewById<AppCompatImageButton>(R.id.quantityRemoveButton).isEnabled = false
        findViewById<AppCompatImageButton>(R.id.quantityPlusButton).isEnabled = false
        findViewById<AppCompatImageButton>(R.id.quantityAddButton).isEnabled = true

        // Quantity is 0 at this point, so buttonStyle returns the not-in-cart style.
        applyStyle(buttonStyle, animated)

        // The add button stays enabled at 0.7 alpha when the cart maximum is reached, so a click
        // still reaches onPlusClick and shows the limit tooltip.
        AdditiveAnimator(if (animated) animationDuration else 0L)
            .targets(
                findViewById<AppCompatImageButton>(R.id.quantityMinusButton),
                findViewById<AppCompatImageButton>(R.id.quantityRemoveButton),
                findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher)
            )
            .scale(0.1f)
            .alpha(0f)
            .target(findViewById<View>(R.id.quantityPlusButton))
            .scale(0.1f)
            .alpha(0f)
            .target(findViewById<View>(R.id.quantityAddButton))
            .scale(1f)
            .alpha(if (cartLimit.cartLimitState == CartLimit.CartLimitState.MAX_REACHED) 0.7f else 1f)
            .switchDuration(if (animated) animationDuration / 2 else 0L)
            .targets(
                findViewById<View>(R.id.separator),
                findViewById<View>(R.id.separator2)
            )
            .alpha(0f)
            .start()
    }

    /**
     * An equal value returns early with no restyle; otherwise a higher value animates upward and a
     * lower one downward (2 to 5 is INCREASE), and quantity is assigned before the visibility
     * update so the style matches.
     */
    override fun setQuantity(quantity: Int, animated: Boolean) {
        if (this.quantity == quantity) {
            return
        }

        if (animated) {
            val animationType = if (quantity > this.quantity) {
                QuantityTextSwitcher.QuantityAnimation.INCREASE
            } else {
                QuantityTextSwitcher.QuantityAnimation.DECREASE
            }
            findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).setText(quantity.toString(), animationType)
        } else {
            findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).setCurrentText(quantity.toString())
        }
        this.quantity = quantity

        handleQuantityControlsVisibility(animated)
    }

    /**
     * Each of the first two setters refreshes the controls without animation using the old
     * quantity, before setQuantity applies the new one; if the quantity is unchanged, setQuantity
     * does nothing.
     */
    fun setup(product: UIProductWithQuantity, animated: Boolean) {
        maxQuantity = product.maxQuantity
        canManuallyIncreaseQuantity = product.canManuallyIncreaseQuantity
        isWeightProduct = product.addToCartAction == AddToCartActionType.WEIGHT_INPUT

        setQuantity(product.quantityInCart, animated)
    }

    /**
     * Ignored at 0, and reaching 0 hides the controls instead of updating the text; landing on 1
     * reruns showQuantityControls so REMOVE mode can swap minus for remove.
     */
    private fun onMinusClick() {
        if (quantity <= 0) {
            return
        }

        quantity--
        if (quantity <= 0) {
            hideQuantityControls(true)
        } else {
            findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).setText(quantity.toString(), QuantityTextSwitcher.QuantityAnimation.DECREASE)

            if (quantity == 1) {
                showQuantityControls(true)
            }
        }

        VibrationUtils.quantityChangeVibrate(context)
        quantityButtonListener?.onDecreaseClick()
    }

    /**
     * Only vibrates and notifies, so the local quantity stays the same until setQuantity is
     * called.
     */
    private fun onRemoveClick() {
        VibrationUtils.quantityChangeVibrate(context)
        quantityButtonListener?.onDecreaseClick()
    }

    /**
     * The checks run in a fixed order and the first one that fails shows its feedback and returns
     * false, e.g. with maxQuantity 3 and quantity 3 the tooltip is built with a count of 3.
     */
    private fun onPlusClick(): Boolean {

        if (!canManuallyIncreaseQuantity) {
            val errorMessage = resources.getQuantityString(R.plurals.max_quantity_exceeded, 1, 1)
            showErrorTooltip(errorMessage)
            return false
        }

        if (cartLimit.cartLimitState == CartLimit.CartLimitState.MAX_REACHED) {
            showCartLimitReached()
            return false
        }

        if (quantity >= maxQuantity) {
            val errorMessage = resources.getQuantityString(R.plurals.max_quantity_exceeded, maxQuantity, maxQuantity)
            showErrorTooltip(errorMessage)
            return false
        }

        // Weight products skip the local increment but still vibrate, notify and return true.
        if (!isWeightProduct) {
            quantity++

            if (quantity > 1) {
                findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).setText(quantity.toString(), QuantityTextSwitcher.QuantityAnimation.INCREASE)
            } else {
                findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher).setCurrentText(quantity.toString())
            }

            // Re-run on every increment to update the plus dimming and the minus-or-remove swap.
            showQuantityControls(true)
        }

        VibrationUtils.quantityChangeVibrate(context)
        quantityButtonListener?.onIncreaseClick()
        return true
    }

    /**
     * Plus, plus, plus fires the event on the third click and resets the count to 0, so three more
     * clicks are needed for the next one; a click on the other button in between restarts the
     * count at 1.
     */
    private fun sendTutorialEventIfNeededForButtonClick(button: View) {
        if (lastClickedButton == button) {
            sameButtonClickCount++
        } else {
            sameButtonClickCount = 1
        }
        lastClickedButton = button

        if (sameButtonClickCount >= 3) {
            val info = hashMapOf<TutorialEventInfoKey, Any?>()
            info.put(TutorialEventInfoKey.QUANTITY_BUTTON, this)
            TutorialCoordinator.getInstance().handleEvent(this, TutorialEvent.QUANTITY_REPEATEDLY_CHANGED, info)
            sameButtonClickCount = 0
        }
    }

    /**
     * The vibration and shake always run, but the tooltip showing the cart limit appears only when
     * the context is an Activity.
     */
    private fun showCartLimitReached() {
        VibrationUtils.errorVibrate(context)
        CommonAnimator().failureShake(this).start()

        val tooltipView = TooltipCartLimitReachedView(context)
        tooltipView.setCartLimit(cartLimit.cartLimit)

        (context as? Activity)?.let { activity ->
            Tooltip.Builder(activity)
                .anchorView(this)
                .color(Tooltip.Color.PROMINENT)
                .contentView(tooltipView)
                .showDuration(4000)
                .minimumShowDuration(500)
                .build().show()
        }
    }

    /**
     * Gives the same feedback as showCartLimitReached but with a text message; the tooltip is
     * likewise skipped when the context is not an Activity.
     */
    private fun showErrorTooltip(errorMessage: String) {
        VibrationUtils.errorVibrate(context)
        CommonAnimator().failureShake(this).start()

        (context as? Activity)?.let { activity ->
            Tooltip.Builder(activity)
                .anchorView(this)
                .text(errorMessage)
                .showDuration(4000)
                .minimumShowDuration(500)
                .build().show()
        }
    }

    /**
     * Chooses between remove and minus, and first picks the other one of the pair, which is
     * disabled and shrunk out; plus stays enabled at 0.5 alpha when incrementing is blocked, so
     * its click still shows the error.
     */
    private fun showQuantityControls(animated: Boolean) {
        val buttonToShow = if (removeLastPieceMode == RemoveLastPieceMode.REMOVE && quantity == 1)
            findViewById<AppCompatImageButton>(R.id.quantityRemoveButton)
        else
            findViewById<AppCompatImageButton>(R.id.quantityMinusButton)

        (listOf(
            findViewById<AppCompatImageButton>(R.id.quantityMinusButton),
            findViewById<AppCompatImageButton>(R.id.quantityRemoveButton))
            .first { it != buttonToShow })
            .let {
                findViewById<AppCompatImageButton>(R.id.quantityAddButton).isEnabled = false
                it.isEnabled = false
                buttonToShow.isEnabled = true
                findViewById<AppCompatImageButton>(R.id.quantityPlusButton).isEnabled = true

                applyStyle(buttonStyle, animated)

                AdditiveAnimator(if (animated) animationDuration else 0)
                    .target(findViewById<AppCompatImageButton>(R.id.quantityAddButton))
                    .scale(0.1f)
                    .alpha(0f)
                    .target(findViewById<View>(R.id.quantityBackground))
                    .scaleX(1f)
                    .targets(buttonToShow, findViewById<QuantityTextSwitcher>(R.id.quantityTextSwitcher))
                    .translationX(0f)
                    .scale(1f)
                    .alpha(1f)
                    .target(findViewById<AppCompatImageButton>(R.id.quantityPlusButton))
                    .scale(1f)
                    .alpha(if (canIncrementQuantity) 1f else 0.5f)
                    .targets(it)
                    .translationX(0f)
                    .scale(0.1f)
                    .alpha(0f)
                    .targets(
                        findViewById<View>(R.id.separator),
                        findViewById<View>(R.id.separator2)
                    )
                    .alpha(1f)
                    .start()
            }
    }

    /**
     * A new property object is built on every read; before API 24 the current radius reads as 0,
     * so the animation starts from 0.
     */
    private val cornerRadiusProperty: c_2<View>
        get() = c_2.a<View>(
            "cornerRadiusProperty",
            { view ->
                // GradientDrawable.getCornerRadius() requires API 24
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (view.background as? GradientDrawable)?.cornerRadius ?: 0f
                } else {
                    0f
                }
            }
        ) { view, value ->
            (view.background as? GradientDrawable)?.cornerRadius = value
        }

    /**
     * Reads the tint's default colour as a float, or 0 when no tint is set, and writes it back as
     * a single-colour list; each target must be an AppCompatImageButton.
     */
    private val imageTintProperty: c_2<View>
        get() = c_2.a<View>(
            "imageTintProperty",
            { view ->
                ImageViewCompat.getImageTintList(view as AppCompatImageButton)?.defaultColor?.toFloat() ?: 0f
            }) { view, value ->
            ImageViewCompat.setImageTintList(view as AppCompatImageButton, ColorStateList.valueOf(value.toInt()))
        }

    /**
     * Colours are read and written as floats, so each target must be an AppCompatTextView.
     */
    private val textColorProperty: c_2<View>
        get() = c_2.a<View>(
            "textColorProperty",
            { view -> (view as AppCompatTextView).currentTextColor.toFloat() }
        ) { view, value ->
            (view as AppCompatTextView).setTextColor(value.toInt())
        }
}
