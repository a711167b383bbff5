/*
 * A bottom-sheet style overlay that asks for a product's weight, checks what the user types
 * keystroke by keystroke, and reports the confirmed weight in grams to a listener. The host calls
 * setProductDetails and show, then feeds the result of its own request back through
 * showResolution. The text watcher keeps weightText and weightInGrams in step with the last
 * accepted input, and the add-to-cart button reads weightInGrams. hide and the success animation
 * both end by removing the view from its parent and calling the listener, and the success path
 * blocks hide once it starts.
 */
package com.lorrilix.core.search.no_barcode.weight

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener
import com.lorrilix.core.networking.product.ProductRestResponse
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.support.ui.tooltip.Tooltip
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.ui_datamodel.UIProduct
import com.lorrilix.core.views.KeyboardDismissNotifyingEditText
import com.lorrilix.core.views.list_items.BaseListItemLayout
import com.lorrilix.util.animation.interpolator.SpringInterpolator
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.resource.ResourceStatus
import com.lorrilix.util.util.ViewUtils
import com.lorrilix.util.view.IconButton
import res.BooleanResources
import res.DrawableResources
import res.IdRes
import res.LayoutRes
import res.StringResources

class WeightInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks to the host: onCancel fires only after the hide animation has removed the view,
     * onConfirmWeight after the bounds check passes, and onSuccessShown after the success
     * animation has removed the view.
     */
    interface WeightInputListener {
        fun onCancel()
        fun onConfirmWeight(weightInGrams: Int)
        fun onSuccessShown(productId: String)
    }

    var weightInputListener: WeightInputListener? = null

    companion object {
        /**
         * Bounds in grams; weightInGrams is compared against these directly, so 40 means 40 g and
         * 100_000 means 100 kg.
         */
        private const val minimalWeightAllowed = 40 // 40g
        private const val maximalWeightAllowed = 100_000 // 100kg
    }

    private var product: UIProduct? = null
    /**
     * Set when the success animation starts and never reset, so later hide calls are ignored for
     * the rest of this view's life.
     */
    private var isAnimatingSuccess = false
    private val lightStatusBar: Boolean by lazy {
        resources.getBoolean(BooleanResources.sc_light_status_bar)
    }
    /**
     * Placeholder text that is shown minus a prefix as the user types, so only the not-yet-typed
     * part stays visible after the digits.
     */
    internal val hint: String by lazy {
        resources.getString(StringResources.sc_weight_input_hint)
    }

    /**
     * Last cleaned text that passed every check; rejected edits put this back into the field.
     */
    internal var weightText: String = ""
    internal var weightInGrams = 0
    /**
     * Measured height of the content block, set in show; used as the slide distance in and half of
     * it on success.
     */
    internal var transitionY: Int = 0

    /**
     * Enforces both bounds on tap; for example 30 g shows the too-low tooltip and confirms
     * nothing. On success the loading state also removes this listener, so a second tap cannot
     * confirm twice until switchLoading(false) puts it back.
     */
    private val onAddToCartClickListener = OnClickListener {
        if (weightInGrams < minimalWeightAllowed) {
            showInputError(resources.getString(StringResources.sc_weight_input_error_too_low, minimalWeightAllowed))
            return@OnClickListener
        }
        if (weightInGrams > maximalWeightAllowed) {
            showInputError(resources.getString(StringResources.sc_weight_input_error_too_high))
            return@OnClickListener
        }

        switchLoading(true)
        weightInputListener?.onConfirmWeight(weightInGrams)
    }

    /**
     * Each corrective setText below calls onTextChanged again with the new text. A restored
     * weightText passes every check, since it was accepted before, and so reruns the bookkeeping
     * at the end. The caret move is posted so it runs after the current text change has finished.
     */
    private val scaleWatcher = object : TextWatcher {
        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun afterTextChanged(text: Editable?) { }

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            val text = text.toString()
            val cleanedText = WeightInputFormatter.cleanLocaleSpecificDecimalPoint(text)

            // A lone decimal point becomes "0.", and the re-entry then accepts "0." as a normal
            // value of 0 g.
            if (cleanedText.length == 1 && cleanedText.contains('.')) {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setText("0.")
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                    findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
                }
                return
            }
            // More than one point, e.g. "1.2.", reverts to the previous text with an invalid-input
            // tooltip.
            if (cleanedText.length > 2 && cleanedText.toCharArray().filter { it == '.' }.size > 1) {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setText(weightText)
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                    findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
                }
                showInputError(resources.getString(StringResources.sc_weight_input_error_invalid_input))
                return
            }

            // turns an initial value like 02 into 0.2
            if (cleanedText.length == 2 && cleanedText.first() == '0' && !cleanedText.contains('.')) {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setText("0." + cleanedText[1])
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                    findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
                }
                return
            }

            // if a value has not a decimal point in it's string and has more than 2 characters
            // it's invalid, e.g. 012
            if (cleanedText.length > 2 && !cleanedText.contains('.')) {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setText(weightText)
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                    findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
                }
                showInputError(resources.getString(StringResources.sc_weight_input_error_too_high))
                return
            }

            // prevent more than three digits after decimal point
            if (cleanedText.contains('.') && cleanedText.substring(cleanedText.indexOf('.') + 1).length > 3) {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setText(weightText)
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                    findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
                }
                showInputError(resources.getString(StringResources.sc_weight_input_error_invalid_input))
                return
            }

            // A null parse counts as 0 g, which keeps the button disabled.
            val weightInGrams = WeightInputFormatter.getWeightInGrams(cleanedText) ?: 0

            // prevent to go lower than the minimal weight allowed
            // once two decimals are entered, e.g. 0.03 (30g) renders an error
            if (cleanedText.contains('.') && cleanedText.substring(cleanedText.indexOf('.') + 1).length == 2 && weightInGrams < minimalWeightAllowed) {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setText(weightText)
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                    findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
                }
                showInputError(resources.getString(StringResources.sc_weight_input_error_too_low, minimalWeightAllowed))
                return
            }

            // The button tracks the lower bound live; the upper bound is only checked when it is
            // tapped.
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).isEnabled = weightInGrams >= minimalWeightAllowed
            this@WeightInputView.weightInGrams = weightInGrams
            this@WeightInputView.weightText = cleanedText
            // Counts whole-number digits, e.g. "12.5" gives 2 and "7" gives 1.
            val digitsBeforePoint = if (cleanedText.contains('.')) {
                cleanedText.substring(0, cleanedText.indexOf('.')).length
            } else {
                cleanedText.length
            }

            // Hides one hint character per typed character, less one when there are two whole
            // digits. For "1.5" the hint starts at index 3, and for "12.5" it also starts at index
            // 3.
            findViewById<AppCompatTextView>(IdRes.lwiScaleHintTxt).text = hint.substring(if (digitsBeforePoint > 1) cleanedText.length - 1 else cleanedText.length, hint.length)
            findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).post {
                findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setSelection(findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).length())
            }
        }
    }

    /**
     * Inflates the layout into this view. Taps on the hint or the scale row focus the field and
     * open the keyboard, and the keyboard-dismiss request cancels the same way as the close icon.
     */
    init {
        LayoutInflater.from(context).inflate(LayoutRes.sc_layout_weight_input, this, true)
        findViewById<AppCompatImageView>(IdRes.lwiCloseImg).setOnClickListener {
            // Disabled on the first tap so repeated taps do not start more hide animations.
            findViewById<AppCompatImageView>(IdRes.lwiCloseImg).isEnabled = false
            hide {
                weightInputListener?.onCancel()
            }
            hideKeyboard()
        }

        findViewById<AppCompatTextView>(IdRes.lwiScaleHintTxt).setOnClickListener {
            showKeyboard(findViewById(IdRes.lwiScaleValueEdt))
        }

        findViewById<LinearLayout>(IdRes.lwiScaleLyt).setOnClickListener {
            showKeyboard(findViewById(IdRes.lwiScaleValueEdt))
        }

        findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).addTextChangedListener(scaleWatcher)
        findViewById<KeyboardDismissNotifyingEditText>(IdRes.lwiScaleValueEdt).setOnKeyboardWantsToDismiss {
            hide {
                weightInputListener?.onCancel()
            }
            true
        }

        // Starts disabled because weightInGrams is 0 until the watcher accepts a value of at least
        // 40 g.
        findViewById<IconButton>(IdRes.lwiAddToCartBtn)!!.isEnabled = false
        findViewById<IconButton>(IdRes.lwiAddToCartBtn).setOnClickListener(onAddToCartClickListener)
    }

    /**
     * Uses this view's window token, so it only has an effect while the view is attached.
     */
    internal fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * The tooltip is anchored to the scale row and shown only when the context is an Activity;
     * otherwise the message is dropped.
     */
    internal fun showInputError(errorMessage: String) {
        if (context is Activity) {
            Tooltip.Builder(context as Activity)
                .anchorView(findViewById(IdRes.lwiScaleLyt))
                .color(Tooltip.Color.PROMINENT)
                .text(errorMessage)
                .build()
                .show()
        }
    }

    /**
     * The soft keyboard is requested only if the view actually took focus.
     */
    private fun showKeyboard(view: View) {
        val result = view.requestFocus()
        if (result) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Does nothing for a null product, leaving the loading state on screen. The item title joins
     * unit and name with a space, and a missing price or base price is formatted as 0.0.
     */
    private fun showSuccess(weightedProduct: ProductRestResponse?) {
        if (weightedProduct != null) {
            isAnimatingSuccess = true
            findViewById<BaseListItemLayout>(IdRes.lwiSuccessProductItem).setImage(weightedProduct.mainImage?.thumbnail)
            findViewById<BaseListItemLayout>(IdRes.lwiSuccessProductItem).setTitle(weightedProduct.unit + " " + weightedProduct.productName)
            findViewById<BaseListItemLayout>(IdRes.lwiSuccessProductItem).setSubtitle(CurrencyFormatter.formatPricesAndStyle(
                weightedProduct.price ?: 0.0,
                weightedProduct.basePrice ?: 0.0,
                true
            ))

            hideKeyboard()

            // The overlay is on its way out, so the light status bar that show set is cleared here
            // too.
            if (lightStatusBar) {
                ViewUtils.clearLightStatusBar(this)
            }

            // After a 50 ms delay the content slides down by half of transitionY and fades out,
            // then the success card springs in and its icon pulses. After a 2500 ms pause the
            // background and card fade and shrink.
            Handler(Looper.getMainLooper()).postDelayed({
                findViewById<CardView>(IdRes.lwiSuccessLyt).visibility = VISIBLE

                AdditiveAnimator(350)
                    .target(findViewById(IdRes.lwiContentLyt))
                    .translationY(transitionY.toFloat() / 2)
                    .alpha(0f)
                    .addEndAction(object : AnimationEndListener() {
                        override fun onAnimationEnd(wasCancelled: Boolean) {
                            findViewById<ConstraintLayout>(IdRes.lwiContentLyt).visibility = GONE
                        }
                    })
                    .thenWithDelay(200)
                    .target(findViewById(IdRes.lwiSuccessLyt))
                    .setDuration(500)
                    .setInterpolator(SpringInterpolator.softSpring())
                    .translationY(0f)
                    .scale(1f)
                    .alpha(1f)
                    .thenWithDelay(50)
                    .switchToDefaultInterpolator()
                    .setDuration(350)
                    .target(findViewById(IdRes.lwiSuccessImg))
                    .scale(1.2f)
                    .then()
                    .target(findViewById(IdRes.lwiSuccessImg))
                    .scale(1f)
                    .thenWithDelay(2500)
                    .setDuration(300)
                    .target(findViewById(IdRes.lwiBackgroundView))
                    .alpha(0f)
                    .target(findViewById(IdRes.lwiSuccessLyt))
                    .switchDuration(150)
                    .scale(1.05f)
                    .then()
                    .setDuration(350)
                    .scale(0f)
                    .alpha(0f)
                    .addEndAction(object : AnimationEndListener() {
                        // The view removes itself before notifying the host, just like hide does.
                        override fun onAnimationEnd(wasCancelled: Boolean) {
                            (parent as? ViewGroup)?.removeView(this@WeightInputView)
                            weightInputListener?.onSuccessShown(weightedProduct.productId)
                        }
                    })
                    .start()
            }, 50)
        }
    }

    /**
     * While loading, the button loses its icon, text and click listener and the progress bar
     * shows. The off branch restores all three.
     */
    private fun switchLoading(on: Boolean) {
        if (on) {
            findViewById<ProgressBar>(IdRes.lwiLoadingPb).visibility = VISIBLE
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).setIcon(0)
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).setText("")
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).setOnClickListener(null)
        } else {
            findViewById<ProgressBar>(IdRes.lwiLoadingPb).visibility = GONE
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).setIcon(DrawableResources.sc_ic_add_to_cart)
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).setText(StringResources.sc_weight_input_add_to_cart)
            findViewById<IconButton>(IdRes.lwiAddToCartBtn).setOnClickListener(onAddToCartClickListener)
        }
    }

    /**
     * Slides the content down by its current height and fades the background in 300 ms. The end
     * action ignores wasCancelled, so removal and completion run even when the animation is cut
     * short.
     */
    fun hide(completion: () -> Unit) {
        if(isAnimatingSuccess) return

        if (lightStatusBar) {
            ViewUtils.clearLightStatusBar(this)
        }

        AdditiveAnimator(450)
            .target(findViewById(IdRes.lwiContentLyt))
            .translationY(findViewById<ConstraintLayout>(IdRes.lwiContentLyt).height.toFloat())
            .alpha(0f)
            .target(findViewById(IdRes.lwiBackgroundView))
            .switchDuration(300)
            .alpha(0f)
            .addEndAction(object : AnimationEndListener() {
                override fun onAnimationEnd(wasCancelled: Boolean) {
                    (parent as? ViewGroup)?.removeView(this@WeightInputView)
                    completion()
                }
            })
            .start()
    }

    /**
     * The stored product is read only by show, for the screen-view event; if this is not called,
     * no event is sent.
     */
    fun setProductDetails(uiProduct: UIProduct) {
        product = uiProduct
        findViewById<BaseListItemLayout>(IdRes.lwiProductItem)
            .updateUI(uiProduct.mainImage?.thumbnail, null, uiProduct.productName, uiProduct.pricePerUnit)
    }

    /**
     * Sets the light status bar, measures and places the content below its final position, then
     * animates it up and dims the background.
     */
    fun show() {
        if (lightStatusBar) {
            ViewUtils.setLightStatusBar(this)
        }

        // measure the content up front so its height is known before animating it in
        findViewById<ConstraintLayout>(IdRes.lwiContentLyt).measure(MeasureSpec.makeMeasureSpec(this.measuredWidth, MeasureSpec.EXACTLY), 0)
        transitionY = findViewById<ConstraintLayout>(IdRes.lwiContentLyt).measuredHeight
        findViewById<ConstraintLayout>(IdRes.lwiContentLyt).alpha = 0f
        findViewById<ConstraintLayout>(IdRes.lwiContentLyt).translationY = transitionY.toFloat()

        AdditiveAnimator(250)
            .target(findViewById(IdRes.lwiContentLyt))
            .translationY(0f)
            .alpha(1f)
            .target(findViewById(IdRes.lwiBackgroundView))
            .switchToDefaultInterpolator()
            .alpha(0.7f)
            .addEndAction(object : AnimationEndListener() {
                // The keyboard opens only after the slide-in finishes, so the field is visible
                // when focused.
                override fun onAnimationEnd(wasCancelled: Boolean) {
                    showKeyboard(findViewById(IdRes.lwiScaleValueEdt))
                    product?.let {
                        Track.screenView(TrackingEvent.ScreenView.WeightInput(it))
                    }
                }
            })
            .start()
    }

    /**
     * Maps the host's request state onto the view. LOADING shows the spinner, SUCCESS runs the
     * success animation, ERROR shows the message under the button if there is one, and any other
     * status is ignored.
     */
    fun showResolution(weightProduct: Resource<ProductRestResponse>) {
        when(weightProduct.status) {
            ResourceStatus.LOADING -> {
                switchLoading(true)
            }
            ResourceStatus.SUCCESS -> {
                showSuccess(weightProduct.value)
            }
            ResourceStatus.ERROR -> {
                weightProduct.error?.message?.let { message ->
                    if (context is Activity) {
                        Tooltip.Builder(context as Activity)
                            .anchorView(findViewById(IdRes.lwiAddToCartBtn))
                            .color(Tooltip.Color.PROMINENT)
                            .text(message)
                            .build()
                            .show()
                    }
                }
                // Leaving the loading state reattaches the click listener so the user can retry
                // with the same weight.
                switchLoading(false)
            }
            else -> {}
        }
    }
}
