/*
 * Shows a cart quantity control: a single add button when the count is zero, and minus or remove,
 * a number label and plus buttons when it is above zero. The local count drives which stylesheet
 * style is applied and which controls are visible, enabled and dimmed, and the changes are
 * animated with additive animators. Taps and quick-count gestures change the count locally, and
 * they always report through QuantityButtonListener. Products with an add-to-cart action only
 * report the tap and keep the count unchanged. Callers push state through setup or setQuantity,
 * and each property setter re-runs the visibility logic without animation.
 */
package com.mineto.digital.msco.core.views.quantity

import at.wirecube.additiveanimations.helper.FloatProperty
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.helper.evaluators.ColorEvaluator
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.cart.CartLimit
import com.mineto.digital.msco.core.cart.CartLimit.CartLimitState
import com.mineto.digital.msco.core.databinding.MscoLayoutCartQuantityBinding
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.ui_datamodel.UIProductWithQuantity
import com.mineto.digital.msco.core.views.TooltipCartLimitReachedView
import com.mineto.digital.msco.core.views.quantity.QuantityTextSwitcher.QuantityAnimation
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.VibrationUtils
import com.mineto.digital.msco.util.util.getCornerRadiusProperty
import com.mineto.digital.msco.util.view.ButtonStyle

class QuantityButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), CartQuantityLayout {

    /**
     * Chooses what the middle button does at a count of one: DECREASE keeps the minus button, and
     * REMOVE swaps in the remove button.
     */
    enum class RemoveLastPieceMode {
        DECREASE,
        REMOVE,
    }

    /**
     * Extends ButtonStyle with colour and width for the two separator lines, which applyStyle
     * falls back to transparent and zero when they are null.
     */
    class QuantityButtonStyle(@ColorInt backgroundColor: Int,
                              @ColorInt foregroundColor: Int,
                              @Dimension cornerRadius: Float,
                              @Dimension elevation: Float,
                              @ColorInt borderColor: Int? = null,
                              borderWidth: Int? = null,
                              @ColorInt val separatorColor: Int? = null,
                              val separatorWidth: Int? = null,
                              textSize: Float? = null,
                              font: Int? = null) :
            ButtonStyle(backgroundColor, foregroundColor, cornerRadius, elevation, borderColor, borderWidth, textSize, font)

    interface QuantityButtonListener {
        fun onIncreaseClick()
        fun onDecreaseClick()
    }

    /**
     * The count shown by this view. Taps and setQuantity change it, and it selects both the style
     * and the set of visible controls.
     */
    private var quantity = 0

    /**
     * Inflates with this view as parent, so the layout's children are attached here right away.
     */
    private val binding: MscoLayoutCartQuantityBinding =
            MscoLayoutCartQuantityBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Each setter below refreshes the controls without animation using the current count, so a new
     * limit or mode shows at once.
     */
    var maxQuantity: Int = Int.MAX_VALUE
        private set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    private var addToCartAction: AddToCartAction? = null

    /**
     * Switching this flag also swaps the add button icon. When it is true, plus taps notify the
     * listener but leave the local count untouched.
     */
    var isAddToCartActionProduct = false
        private set(value) {
            field = value
            updateAddToCartButtonIcon()
        }

    var canManuallyIncreaseQuantity: Boolean = true
        private set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    override var cartLimit: CartLimit? = CartLimit(false, 0, 0)
        set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    var removeLastPieceMode: RemoveLastPieceMode = RemoveLastPieceMode.DECREASE
        private set(value) {
            field = value
            handleQuantityControlsVisibility(false)
        }

    @Deprecated("Width of the quantity button does not change.")
    var alwaysUseExpandedWidth = true

    @Deprecated("Width of the quantity button does not change.")
    val currentWidth: Long
        get() =  resources.getDimensionPixelSize(R.dimen.sc_cart_quantity_width).toLong()

    /**
     * Lazy, because resources are read only once the view exists; applyStyle and both visibility
     * methods use zero instead when not animating.
     */
    private val animationDuration: Long by lazy {
        resources.getInteger(R.integer.sc_quantity_animation_duration).toLong()
    }

    var quantityButtonListener: QuantityButtonListener? = null

    /**
     * Holds only the labels inflated in init, so text size, font and colour changes reach just
     * those labels.
     */
    private val quantityTextViews = mutableListOf<AppCompatTextView>()

    /**
     * Exposes an image button's tint as a float so AdditiveAnimator can animate it. The getter
     * reads the default tint colour, falling back to 0, and the setter writes the value back as a
     * single-colour tint list.
     */
    private val imageTintProperty: FloatProperty<View>
        get() {
            return FloatProperty.create<View>("imageTintProperty", { view ->
                ImageViewCompat.getImageTintList(view as AppCompatImageButton)?.defaultColor?.toFloat() ?: 0f
            }) { view, value ->
                ImageViewCompat.setImageTintList(view as AppCompatImageButton, ColorStateList.valueOf(value.toInt()))
            }
        }

    /**
     * Exposes a text view's current colour as a float so it can be tweened with a ColorEvaluator
     * alongside the icon tints.
     */
    private val textColorProperty: FloatProperty<View>
        get() {
            return FloatProperty.create<View>("textColorProperty", { view ->
                (view as AppCompatTextView).currentTextColor.toFloat()
            }) { view, value ->
                (view as AppCompatTextView).setTextColor(value.toInt())
            }
        }

    /**
     * A count above zero selects the expanded style, and zero or less selects the style for items
     * not in the cart.
     */
    private fun getButtonStyle(): QuantityButtonStyle {
        return if (quantity > 0) {
            StylesheetProvider.stylesheet.expandedQuantityButtonStyle
        } else {
            StylesheetProvider.stylesheet.notInCartQuantityButtonStyle
        }
    }

    init {
        binding.quantityMinusButton.setMscoImage(MscoImage.QUANTITY_BUTTON_DECREASE)
        binding.quantityRemoveButton.setMscoImage(MscoImage.QUANTITY_BUTTON_REMOVE)
        binding.quantityPlusButton.setMscoImage(MscoImage.QUANTITY_BUTTON_INCREASE)
        binding.quantityAddButton.setMscoImage(MscoImage.QUANTITY_BUTTON_ZERO_QUANTITY)

        clipChildren = false
        clipToPadding = false

        // Fills the text switcher up to two labels, one to show and one to animate in, inflating
        // them without a parent so addView can attach them.
        while (binding.quantityTextSwitcher.childCount < 2) {
            val quantityTextView = LayoutInflater.from(context).inflate(
                    R.layout.msco_layout_quantity_label, null
            ) as AppCompatTextView
            quantityTextViews.add(quantityTextView)
            binding.quantityTextSwitcher.addView(quantityTextView)
        }

        // Applies the style for the starting count of zero with no animation, so the view looks
        // right before any setup call.
        applyStyle(getButtonStyle(), false)

        binding.quantityMinusButton.setOnClickListener { onMinusClick() }
        binding.quantityRemoveButton.setOnClickListener { onRemoveClick() }
        binding.quantityPlusButton.setOnClickListener { onPlusClick() }
        binding.quantityAddButton.setOnClickListener { onPlusClick() }

        // Wires long-press quick counting on plus and minus. The listener reads the live count and
        // reports the count after each step.
        QuantityQuickCountView.setup(this, binding.quantityPlusButton, binding.quantityMinusButton,
                object : QuantityQuickCountView.UpdateListener {

                    override val currentQuantity: Int
                        get() = quantity

                    override val isIncrementingQuantityAllowed: Boolean
                        get() = getCanIncrementQuantity()

                    // Mirrors the choice of middle button in showQuantityControls: at a count of
                    // one in REMOVE mode a step removes the item, and otherwise it decrements.
                    override fun onDecrementQuantity(): Int {
                        if (removeLastPieceMode == RemoveLastPieceMode.REMOVE && quantity == 1) {
                            onRemoveClick()
                        } else {
                            onMinusClick()
                        }
                        return quantity
                    }

                    override fun onIncrementQuantity(): Int {
                        onPlusClick()
                        return quantity
                    }

                })
    }

    /**
     * Pushes a style onto the view. Static attributes such as separators, stroke, text size and
     * font are set directly, while elevation, background colour, corner radius and the foreground
     * tint are tweened, instantly when animated is false.
     */
    private fun applyStyle(buttonStyle: QuantityButtonStyle, animated: Boolean) {
        val separatorLines = listOf(binding.leftSeparatorLine, binding.rightSeparatorLine)
        for (separatorLine in separatorLines) {
            separatorLine.setBackgroundColor(buttonStyle.separatorColor
                    ?: ContextCompat.getColor(context, android.R.color.transparent))
            separatorLine.layoutParams.width = buttonStyle.separatorWidth ?: 0
            (separatorLine.layoutParams as? ConstraintLayout.LayoutParams)?.topMargin = buttonStyle.borderWidth
                    ?: 0
            (separatorLine.layoutParams as? ConstraintLayout.LayoutParams)?.bottomMargin = buttonStyle.borderWidth
                    ?: 0
            separatorLine.requestLayout()
        }

        (binding.quantityBackground.background as? GradientDrawable)?.mutate()
        (binding.quantityBackground.background as? GradientDrawable)?.setStroke(
                buttonStyle.borderWidth ?: 0, buttonStyle.borderColor
                ?: ContextCompat.getColor(context, android.R.color.transparent)
        )
        buttonStyle.textSize?.let { textSize ->
            for (textView in quantityTextViews) {
                textView.textSize = textSize
            }
        }
        buttonStyle.font?.let { font ->
            for (textView in quantityTextViews) {
                textView.typeface = ResourcesCompat.getFont(context, font)
            }
        }

        // Colours are passed as floats and interpolated by ColorEvaluator through the custom tint
        // and text-colour properties above.
        CommonAnimator(if (animated) animationDuration else 0)
                .target(binding.quantityBackground)
                .elevation(buttonStyle.elevation.toInt())
                .gradientDrawableBackgroundColor(buttonStyle.backgroundColor)
                .property(buttonStyle.cornerRadius, getCornerRadiusProperty(binding.quantityBackground.background as GradientDrawable))
                .target(binding.quantityButtonsLayout)
                .elevation(buttonStyle.elevation.toInt())
                .targets(
                        binding.quantityAddButton,
                        binding.quantityPlusButton,
                        binding.quantityMinusButton,
                        binding.quantityRemoveButton
                )
                .property(buttonStyle.foregroundColor.toFloat(), ColorEvaluator(), imageTintProperty)
                .targets(quantityTextViews)
                .property(buttonStyle.foregroundColor.toFloat(), ColorEvaluator(), textColorProperty)
                .start()
    }

    /**
     * The single place that maps the count to a control layout, used by setters, setQuantity and
     * setup.
     */
    private fun handleQuantityControlsVisibility(animated: Boolean) {
        if (quantity == 0) {
            hideQuantityControls(animated)
        } else {
            showQuantityControls(animated)
        }
    }

    /**
     * Disables everything but the add button, so taps on buttons that are fading out do nothing.
     */
    private fun hideQuantityControls(animated: Boolean) {
        binding.quantityMinusButton.isEnabled = false
        binding.quantityRemoveButton.isEnabled = false
        binding.quantityPlusButton.isEnabled = false
        binding.quantityAddButton.isEnabled = true
        applyStyle(getButtonStyle(), animated)

        // Shrinks and fades the count controls and brings the add button to full size. The add
        // button is dimmed to 0.7 when the cart limit is reached, so it can still be tapped to
        // show the limit tooltip.
        AdditiveAnimator(if (animated) animationDuration else 0)
                .targets(binding.quantityMinusButton, binding.quantityRemoveButton, binding.quantityTextSwitcher)
                .scale(0.1f)
                .alpha(0f)
                .target(binding.quantityPlusButton)
                .scale(0.1f)
                .alpha(0f)
                .target(binding.quantityAddButton)
                .scale(1f)
                .alpha(if (cartLimit?.cartLimitState == CartLimitState.MAX_REACHED) 0.7f else 1f)
                .switchDuration(if (animated) animationDuration / 2 else 0)
                .targets(binding.leftSeparatorLine, binding.rightSeparatorLine)
                .alpha(0f)
                .start()
    }

    /**
     * Shows the counting controls and enables exactly one middle button. The plus button stays
     * enabled even when it is dimmed, so a tap on it can still explain why the count cannot grow.
     */
    private fun showQuantityControls(animated: Boolean) {
        val middleQuantityButton = if (removeLastPieceMode == RemoveLastPieceMode.REMOVE && quantity == 1) {
            binding.quantityRemoveButton
        } else {
            binding.quantityMinusButton
        }
        // The middle button that is not chosen is disabled and shrunk away, so minus and remove
        // never accept taps together.
        val otherMiddleQuantityButton = listOf(binding.quantityMinusButton, binding.quantityRemoveButton).first {
            it != middleQuantityButton
        }
        binding.quantityAddButton.isEnabled = false
        otherMiddleQuantityButton.isEnabled = false
        middleQuantityButton.isEnabled = true
        binding.quantityPlusButton.isEnabled = true
        applyStyle(getButtonStyle(), animated)

        AdditiveAnimator(if (animated) animationDuration else 0)
                .target(binding.quantityAddButton)
                .scale(0.1f)
                .alpha(0f)
                .target(binding.quantityBackground)
                .scaleX(1f)
                .targets(middleQuantityButton, binding.quantityTextSwitcher)
                .translationX(0f)
                .scale(1f)
                .alpha(1f)
                .target(binding.quantityPlusButton)
                .scale(1f)
                .alpha(if (getCanIncrementQuantity()) 1f else 0.5f)
                .targets(otherMiddleQuantityButton)
                .translationX(0f)
                .scale(0.1f)
                .alpha(0f)
                .targets(binding.leftSeparatorLine, binding.rightSeparatorLine)
                .alpha(1f)
                .start()
    }

    /**
     * Only vibrates and notifies the listener. The local count is unchanged here and moves only
     * when setQuantity is called.
     */
    private fun onRemoveClick() {
        VibrationUtils.quantityChangeVibrate(context)
        quantityButtonListener?.onDecreaseClick()
    }

    /**
     * Checks in a fixed order: manual increase allowed, then the cart limit, then maxQuantity.
     * Each failure shows a tooltip and returns false, and true is returned only when the listener
     * was notified.
     */
    private fun onPlusClick(): Boolean {
        val isIncrementQuantityAllowed = canManuallyIncreaseQuantity

        if (isIncrementQuantityAllowed) {
            if (cartLimit?.cartLimitState == CartLimitState.MAX_REACHED) {
                showCartLimitReached()
                return false
            } else if (quantity >= maxQuantity) {
                val errorMessage = resources.getQuantityString(
                    R.plurals.sc_cart_info_product_quantity_exceeded,
                    maxQuantity,
                    maxQuantity
                )
                showErrorTooltip(errorMessage)
                return false
            } else {
                // Products with an add-to-cart action keep their count, and only the listener
                // learns of the tap.
                if (!isAddToCartActionProduct) {
                    quantity++

                    if (quantity > 1) {
                        binding.quantityTextSwitcher.setText(quantity.toString(), QuantityAnimation.INCREASE)
                    } else {
                        binding.quantityTextSwitcher.setCurrentText(quantity.toString())
                    }

                    showQuantityControls(true)
                }

                VibrationUtils.quantityChangeVibrate(context)
                quantityButtonListener?.onIncreaseClick()
                return true
            }
        } else {
            // When manual increase is off, the same exceeded message is shown, formatted for a
            // quantity of one.
            val errorMessage = resources.getQuantityString(
                R.plurals.sc_cart_info_product_quantity_exceeded,
                1,
                1
            )
            showErrorTooltip(errorMessage)
        }

        return false
    }

    /**
     * Combines the three conditions that onPlusClick checks. Quick counting uses it to stop
     * repeating and showQuantityControls uses it to dim plus.
     */
    private fun getCanIncrementQuantity(): Boolean {
        return canManuallyIncreaseQuantity && (quantity < maxQuantity)
                && (cartLimit?.cartLimitState != CartLimitState.MAX_REACHED)
    }

    private fun onMinusClick() {
        // Guards against going below zero, so a tap during the hide animation does not notify the
        // listener.
        if (quantity <= 0) {
            return
        }

        quantity--

        if (quantity <= 0) {
            hideQuantityControls(true)
        } else {
            binding.quantityTextSwitcher.setText(quantity.toString(), QuantityAnimation.DECREASE)

            // Reaching 1 re-runs showQuantityControls so the middle button can switch to remove in
            // REMOVE mode. Dropping below maxQuantity re-runs it so the plus button is undimmed.
            if (quantity == 1 || quantity == maxQuantity - 1) {
                showQuantityControls(true)
            }
        }

        VibrationUtils.quantityChangeVibrate(context)
        quantityButtonListener?.onDecreaseClick()
    }

    private fun showErrorTooltip(text: String) {
        VibrationUtils.errorVibrate(context)
        CommonAnimator().failureShake(this).start()

        // getContext is a Java getter, so a local copy is needed for the smart cast to Activity.
        // The tooltip shows only for an Activity context, but the vibration and shake happen
        // either way.
        val context = context
        if (context is Activity) {
            Tooltip.Builder(context)
                    .anchorView(this)
                    .text(text)
                    .showDuration(4000)
                    .minimumShowDuration(500)
                    .build().show()
        }
    }

    /**
     * Uses the prominent tooltip with a custom view carrying the limit number, which is 0 when
     * cartLimit is null.
     */
    private fun showCartLimitReached() {
        VibrationUtils.errorVibrate(context)
        CommonAnimator().failureShake(this).start()

        val cartLimitReachedView = TooltipCartLimitReachedView(context).apply {
            setCartLimit(this@QuantityButton.cartLimit?.cartLimit ?: 0)
        }

        val context = context
        if (context is Activity) {
            Tooltip.Builder(context)
                    .anchorView(this)
                    .color(Tooltip.Color.PROMINENT)
                    .contentView(cartLimitReachedView)
                    .showDuration(4000)
                    .minimumShowDuration(500)
                    .build().show()
        }
    }

    private fun updateAddToCartButtonIcon() {
        // Picks an icon matching the kind of input the action asks for, with the zero-quantity
        // plus icon for other actions and for products without one.
        val imageResId = if (isAddToCartActionProduct) {
            MscoImageProvider.instance.getImageResId(
                when (addToCartAction) {
                    is AddToCartAction.AreaInput -> MscoImage.QUANTITY_BUTTON_AREA_INPUT
                    is AddToCartAction.LengthInput -> MscoImage.QUANTITY_BUTTON_LENGTH_INPUT
                    is AddToCartAction.WeightInput -> MscoImage.QUANTITY_BUTTON_WEIGHT_INPUT
                    else -> MscoImage.QUANTITY_BUTTON_ZERO_QUANTITY
                }
            )
        } else {
            MscoImageProvider.instance.getImageResId(MscoImage.QUANTITY_BUTTON_ZERO_QUANTITY)
        }

        binding.quantityAddButton.setImageResource(imageResId)
    }

    override val view: View
        get() = this

    /**
     * Returns early for an unchanged count, so repeating the same value neither animates the label
     * nor refreshes the controls.
     */
    override fun setQuantity(quantity: Int, animated: Boolean) {
        if (this.quantity == quantity) {
            return
        }

        if (animated) {
            // The roll direction follows the change; for example, going from 4 to 2 rolls the
            // number down.
            val quantityAnimation = if (quantity > this.quantity) {
                QuantityAnimation.INCREASE
            } else {
                QuantityAnimation.DECREASE
            }
            binding.quantityTextSwitcher.setText(quantity.toString(), quantityAnimation)
        } else {
            binding.quantityTextSwitcher.setCurrentText(quantity.toString())
        }

        // The count is stored before the controls are refreshed, because the visibility logic
        // reads this field.
        this.quantity = quantity

        handleQuantityControlsVisibility(animated)
    }

    /**
     * Resets for a product without an add-to-cart action. Each setter refreshes with the old count
     * first, and setQuantity then moves to the new count.
     */
    fun setup(maxQuantity: Int, canManuallyIncreaseQuantity: Boolean, quantityInCart: Int,
              quantityMode: RemoveLastPieceMode?) {
        this.maxQuantity = maxQuantity
        this.canManuallyIncreaseQuantity = canManuallyIncreaseQuantity
        this.isAddToCartActionProduct = false
        setQuantity(quantityInCart, false)
        // A null mode keeps the previous mode. Setting the mode last refreshes the controls again
        // without animation.
        quantityMode?.let { removeLastPiece ->
            this.removeLastPieceMode = removeLastPiece
        }
    }

    /**
     * Assigns addToCartAction before isAddToCartActionProduct, because that flag's setter reads
     * the action to choose the add button icon.
     */
    internal fun setup(product: UIProductWithQuantity, animated: Boolean, quantityMode: RemoveLastPieceMode?) {
        this.maxQuantity = product.maxQuantity
        this.addToCartAction = product.addToCartAction
        this.canManuallyIncreaseQuantity = product.canManuallyIncreaseQuantity
        this.isAddToCartActionProduct = product.addToCartAction != null
        setQuantity(product.quantityInCart, animated)
        quantityMode?.let { removeLastPiece ->
            this.removeLastPieceMode = removeLastPiece
        }
    }

}
