/*
 * Shows an overlay panel where the shopper types a quantity (weight, area, length or another
 * measure) for a product before it is added to the cart. The host first calls setProductDetails,
 * which stores the product and sets up texts, artwork and the placeholder hint, and then calls
 * show to slide the panel in. Each keystroke goes through AddToCartActionInputValidator and
 * updates the shared value, valueText and hint state. A tap on the cart button checks the value
 * against the product's min/max and hands it to the listener. The host then reports the request
 * through showResolution, whose success path plays the success animation, removes the view and
 * calls onSuccessShown.
 */
package com.mineto.digital.msco.core.search.no_barcode.special_input

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.bumptech.glide.Glide
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutAddToCartActionBinding
import com.mineto.digital.msco.core.networking.product.AddToCartAction
import com.mineto.digital.msco.core.networking.product.ProductRestResponse
import com.mineto.digital.msco.core.product.detail.ProductDetail
import com.mineto.digital.msco.core.product.detail.toScannedProduct
import com.mineto.digital.msco.core.product.detail.toScannerAddToCartActionInfo
import com.mineto.digital.msco.core.style.MscoLottieAnimation
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.style.setMscoAnimation
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.support.ui.tooltip.Tooltip
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.animation.interpolator.SpringInterpolator
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.resource.ResourceStatus
import com.mineto.digital.msco.util.util.SoundPlayer
import com.mineto.digital.msco.util.util.ViewUtils

/**
 * Inflates its layout into itself, so it works as a self-contained overlay that removes itself
 * from its parent when it is dismissed or after success.
 */
class AddToCartActionView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Callbacks to the host: onConfirmInput receives the validated value, onCancel runs after the
     * close animation, and onSuccessShown runs after the success animation has removed the view.
     */
    interface AddToCartActionListener {
        fun onConfirmInput(value: Int)

        fun onCancel()

        fun onSuccessShown(productId: String)
    }

    private val binding: MscoLayoutAddToCartActionBinding = MscoLayoutAddToCartActionBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read once from resources; when true the status bar is switched to light in show and back in
     * hide and showSuccess.
     */
    private val lightStatusBar by lazy {
        resources.getBoolean(R.bool.sc_light_status_bar_on_neutral_background)
    }

    var addToCartActionListener: AddToCartActionListener? = null
    /**
     * Measured height of the content panel, set in show; showSuccess reuses it to slide the
     * content down by half that distance.
     */
    private var transitionY = 0
    /**
     * Set once the success animation starts and never reset, so a later hide call, for example
     * from the close button, is ignored while the view finishes on its own.
     */
    private var isAnimatingSuccess: Boolean = false
    private var product: ProductDetail? = null
    /**
     * Last value accepted by the validator; the click listener compares it against info.minValue
     * and info.maxValue.
     */
    private var value: Int = 0
    /**
     * Text form of value; it is passed back to the validator as the previous input and drives how
     * much of the hint is still shown.
     */
    private var valueText: String = ""
    /**
     * Placeholder built by updateHint, such as "0.000 kg", which is trimmed as the shopper types.
     */
    private var hint: String = ""

    /**
     * Throws unless a product with an addToCartAction has been set; callers check
     * product?.addToCartAction first, and setProductDetails stores only products that have one.
     */
    private val info get() = product!!.addToCartAction!!.info

    private val inputWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        // Also runs again when setText below swaps in replacement text, so the replaced text is
        // validated on its own pass.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (product?.addToCartAction == null) return

            // Posted so the cursor is moved to the end after the edit, including any replacement
            // text, has been applied.
            binding.latcaiValueEdt.post {
                binding.latcaiValueEdt.setSelection(binding.latcaiValueEdt.length())
            }

            // Validates against the last accepted valueText, so a rejected keystroke leaves the
            // previous value in place.
            val result = AddToCartActionInputValidator.validate(s, valueText, product!!.addToCartAction!!.info.toScannerAddToCartActionInfo())

            if (result.replacementText != null) {
                binding.latcaiValueEdt.setText(result.replacementText)
            }

            if (result.errorMessage != null) {
                showInputError(result.errorMessage)
            }

            if (result.isValid && result.value != null && result.valueText != null) {
                value = result.value
                valueText = result.valueText
                // Enables the button only for a value inside the inclusive min..max range that is
                // not zero, even when minValue is zero.
                binding.latcaiAddToCartBtn.isEnabled = (info.minValue..info.maxValue).contains(value) && value != 0

                // Hides the placeholder characters the input has already covered. For hint "0.000
                // kg": input "1.2" gives "000 kg" with one character dropped, which is "00 kg".
                // Input "12" gives ".000 kg", since only one character is ever dropped before the
                // point. Empty input restores the full hint.
                binding.latcaiHintTxt.text = if (valueText.contains('.')) {
                    hint.substringAfter('.').drop(valueText.substringAfter('.', "").length)
                }
                else {
                    if (valueText.isNotEmpty()) hint.drop(1) else hint
                }
            }
        }
    }

    private val onAddToCartClickListener = View.OnClickListener {
        if (product?.addToCartAction == null) return@OnClickListener

        // Checks the range again on tap, since the button state only reflects the last accepted
        // value. A minValue of zero gets a generic invalid-input message instead of a formatted
        // minimum.
        if (value < info.minValue) {
            val errorMessage = if (info.minValue != 0) {
                resources.getString(R.string.sc_weight_input_error_too_low, AddToCartActionInputFormatter.convertValueToInput(info.minValue, info.digitsBeforeDecimalPoint, info.digitsAfterDecimalPoint) + " " + info.humanReadableUnit)
            } else {
                resources.getString(R.string.sc_weight_input_error_invalid_input)
            }

            showInputError(errorMessage)
        }
        else if (value > info.maxValue) {
            val errorMessage = resources.getString(R.string.sc_fractional_quantity_amount_too_large)

            showInputError(errorMessage)
        } else {
            // The button stays in its loading state until showResolution reports an error or the
            // success animation replaces the panel.
            setLoading(true)
            addToCartActionListener?.onConfirmInput(value)
        }
    }

    /**
     * Builds the panel's fixed parts once and plays the hint sound as soon as the view is created,
     * before show is called.
     */
    init {
        elevation = 10f

        binding.latcaiImg.setMscoImage(MscoImage.WEIGHT_INPUT)
        binding.latcaiSuccessImg.setMscoImage(MscoImage.CHECKMARK_LIGHT)

        // Setup close button
        binding.latcaiCloseImg.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
        binding.latcaiCloseImg.setOnClickListener {
            // Disabled first so repeated taps during the hide animation do not queue more hides or
            // cancel callbacks.
            binding.latcaiCloseImg.isEnabled = false
            hide {
                addToCartActionListener?.onCancel()
            }
            hideKeyboard()
        }

        // Tapping the hint or the value area focuses the edit field and opens the keyboard.
        binding.latcaiHintTxt.setOnClickListener {
            showKeyboard(binding.latcaiValueEdt)
        }
        binding.latcaiValueLyt.setOnClickListener {
            showKeyboard(binding.latcaiValueEdt)
        }

        binding.latcaiValueEdt.addTextChangedListener(inputWatcher)

        // Setup button
        binding.latcaiAddToCartBtn.apply {
            setIcon(MscoImage.CART_BUTTON)
            // Starts disabled until the text watcher accepts a value in range.
            isEnabled = false
            setOnClickListener(onAddToCartClickListener)
            applyButtonStyle(StylesheetProvider.stylesheet.paymentButtonStyle)
        }

        SoundPlayer.instance.play(SoundPlayer.SoundFile.HINT_SOUND)
    }

    /**
     * Does nothing during the success animation. Otherwise it slides the content down by its own
     * height and fades it over 450 ms, fades the background over 300 ms, then removes this view
     * from its parent and runs completion.
     */
    fun hide(completion: () -> Unit) {
        if (isAnimatingSuccess) return

        if (lightStatusBar) {
            ViewUtils.clearLightStatusBar(this)
        }

        AdditiveAnimator(450L)
                .target(binding.latcaiContentLyt)
                .translationY(binding.latcaiContentLyt.height.toFloat())
                .alpha(0f)
                .target(binding.latcaiBgdProtectionView)
                .switchDuration(300)
                .alpha(0f)
                .addEndAction {
                    (parent as? ViewGroup)?.removeView(this)
                    completion()
                }
                .start()
    }

    private fun showKeyboard(view: View) {
        // The keyboard is requested only if the field actually took focus.
        if (view.requestFocus()) {
            val imgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imgr.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    private fun hideKeyboard() {
        val imgr = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imgr.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Does nothing for a product without an addToCartAction, leaving any earlier product in place.
     * The weight, area and length variants get a localized title, description and Lottie
     * animation. Weight uses a monospace font, presumably so the hint and the typed digits line
     * up.
     */
    fun setProductDetails(productDetail: ProductDetail) {
        val addToCartAction = productDetail.addToCartAction ?: return

        product = productDetail

        binding.latcaiProductDetailsLyt.updateUI(productDetail.mainImage?.thumbnail, null, productDetail.productName, productDetail.pricePerUnit)

        when (addToCartAction) {
            is AddToCartAction.WeightInput -> {
                binding.latcaiTitleTxt.text = context.getString(R.string.sc_weight_input_title)
                binding.latcaiDescriptionTxt.text = context.getString(R.string.sc_weight_input_description)
                binding.latcaiImg.visibility = View.INVISIBLE
                binding.latcaiAnim.setMscoAnimation(MscoLottieAnimation.WEIGHT_INPUT)
                binding.latcaiAnim.visibility = View.VISIBLE

                val monoTypeface = ResourcesCompat.getFont(context, R.font.sc_font_monospace)
                binding.latcaiHintTxt.typeface = monoTypeface
                binding.latcaiValueEdt.typeface = monoTypeface
            }
            is AddToCartAction.AreaInput -> {
                binding.latcaiTitleTxt.text = context.getString(R.string.sc_area_input_title)
                binding.latcaiDescriptionTxt.text = context.getString(R.string.sc_area_input_description)
                binding.latcaiImg.visibility = View.INVISIBLE
                binding.latcaiAnim.setMscoAnimation(MscoLottieAnimation.AREA_INPUT)
                binding.latcaiAnim.visibility = View.VISIBLE

                val latoTypeface = ResourcesCompat.getFont(context, R.font.sc_font_regular)
                binding.latcaiHintTxt.typeface = latoTypeface
                binding.latcaiValueEdt.typeface = latoTypeface
            }
            is AddToCartAction.LengthInput -> {
                binding.latcaiTitleTxt.text = context.getString(R.string.sc_length_input_title)
                binding.latcaiDescriptionTxt.text = context.getString(R.string.sc_length_input_description)
                binding.latcaiImg.visibility = View.INVISIBLE
                binding.latcaiAnim.setMscoAnimation(MscoLottieAnimation.LENGTH_INPUT)
                binding.latcaiAnim.visibility = View.VISIBLE

                val latoTypeface = ResourcesCompat.getFont(context, R.font.sc_font_regular)
                binding.latcaiHintTxt.typeface = latoTypeface
                binding.latcaiValueEdt.typeface = latoTypeface
            }
            else -> {
                // Any other action type uses the server's fallback title and an image decoded from
                // the Base64 payload and loaded by Glide, while the animation is hidden.
                binding.latcaiTitleTxt.text = addToCartAction.info.fallbackTitle
                binding.latcaiDescriptionTxt.text = ""
                Glide.with(context)
                        .load(Base64.decode(addToCartAction.info.base64EncodedFallbackImage, Base64.DEFAULT))
                        .into(binding.latcaiImg)
                binding.latcaiImg.visibility = View.VISIBLE
                binding.latcaiAnim.visibility = View.INVISIBLE

                val latoTypeface = ResourcesCompat.getFont(context, R.font.sc_font_regular)
                binding.latcaiHintTxt.typeface = latoTypeface
                binding.latcaiValueEdt.typeface = latoTypeface
            }
        }

        // Must run after product is stored, because updateHint reads info.
        updateHint()
    }

    /**
     * Expects the view to be laid out already, since the content is measured against this view's
     * measuredWidth.
     */
    fun show() {
        if (lightStatusBar) {
            ViewUtils.setLightStatusBar(this)
        }

        // After measure transitionY will have the correct value
        binding.latcaiContentLyt.measure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        transitionY = binding.latcaiContentLyt.measuredHeight

        binding.latcaiContentLyt.alpha = 0.0f
        binding.latcaiContentLyt.translationY = transitionY.toFloat()

        // Over 250 ms the content slides up and fades in while the background dims to 70 percent.
        // At the end the keyboard opens and a screen view is tracked for the current product.
        AdditiveAnimator(250L)
                .target(binding.latcaiContentLyt)
                .translationY(0f)
                .alpha(1f)
                .target(binding.latcaiBgdProtectionView)
                .switchToDefaultInterpolator()
                .alpha(0.7f)
                .addEndAction {
                    showKeyboard(binding.latcaiValueEdt)

                    product?.let {
                        Track.screenView(TrackingEvent.ScreenView.AddToCartActionInput(it.toScannedProduct()))
                    }
                }
                .start()
    }

    /**
     * Maps the add-to-cart request state to the UI: loading keeps the button spinner, success
     * starts the success animation, and error shows the message as a tooltip on the button and
     * stops loading. Any other status is ignored.
     */
    fun showResolution(product: Resource<ProductRestResponse>) {
        when (product.status) {
            ResourceStatus.LOADING -> setLoading(true)
            ResourceStatus.SUCCESS -> showSuccess(product.value)
            ResourceStatus.ERROR -> {
                // No tooltip appears when the error has no message or the context is not an
                // Activity, but loading is still turned off.
                product.error?.getMessage()?.let { errorMessage ->
                    (context as? Activity)?.let { activity ->
                        Tooltip.Builder(activity)
                                .anchorView(binding.latcaiAddToCartBtn)
                                .color(Tooltip.Color.PROMINENT)
                                .text(errorMessage)
                                .build()
                                .show()
                    }
                }
                setLoading(false)
            }
            else -> {}
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.latcaiAddToCartBtn.setLoading(loading)
    }

    /**
     * Tooltips need an Activity, so nothing is shown when the view sits in another kind of
     * context.
     */
    private fun showInputError(errorMessage: String) {
        (context as? Activity)?.let { activity ->
            Tooltip.Builder(activity)
                    .anchorView(binding.latcaiValueLyt)
                    .color(Tooltip.Color.PROMINENT)
                    .text(errorMessage)
                    .build()
                    .show()
        }
    }

    /**
     * A null response returns early, so the button would keep its loading state.
     */
    private fun showSuccess(product: ProductRestResponse?) {
        if (product == null) return

        isAnimatingSuccess = true

        binding.latcaiSuccessDetailsLyt.setImage(product.toProductDetail().mainImage?.thumbnail)
        binding.latcaiSuccessDetailsLyt.setTitle(product.getProductName())
        binding.latcaiSuccessDetailsLyt.setSubtitle(SpannableString(PriceFormatter.formatPricesAndStyle(product.getPrice() ?: 0.0, 0.0, true)))

        hideKeyboard()

        if (lightStatusBar) {
            ViewUtils.clearLightStatusBar(this)
        }

        SoundPlayer.instance.play(SoundPlayer.SoundFile.SUCCESS_SOUND)

        // After 50 ms the content slides down by half its height and fades out, then is set to
        // GONE. About 200 ms later the success card springs in; its checkmark pulses to 1.2 and
        // back. After a 2.5 s pause the background fades, the card pops to 1.05 and shrinks away,
        // and finally the view is removed and onSuccessShown gets the product id.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.latcaiSuccessLyt.visibility = View.VISIBLE

            AdditiveAnimator(350L)
                    .target(binding.latcaiContentLyt)
                    .translationY(transitionY / 2f)
                    .alpha(0f)
                    .addEndAction {
                        binding.latcaiContentLyt.visibility = View.GONE
                    }
                    .thenWithDelay(200)
                    .target(binding.latcaiSuccessLyt)
                    .setDuration(500)
                    .setInterpolator(SpringInterpolator.softSpring())
                    .translationY(0f)
                    .scale(1.0f)
                    .alpha(1.0f)
                    .thenWithDelay(50)
                    .switchToDefaultInterpolator()
                    .setDuration(350)
                    .target(binding.latcaiSuccessImg)
                    .scale(1.2f)
                    .then()
                    .target(binding.latcaiSuccessImg)
                    .scale(1.0f)
                    .thenWithDelay(2500)
                    .setDuration(300)
                    .target(binding.latcaiBgdProtectionView)
                    .alpha(0f)
                    .target(binding.latcaiSuccessLyt)
                    .switchDuration(150)
                    .scale(1.05f)
                    .then()
                    .setDuration(350)
                    .scale(0.0f)
                    .alpha(0f)
                    .addEndAction {
                        (parent as? ViewGroup)?.removeView(this)
                        addToCartActionListener?.onSuccessShown(product.getProductId())
                    }
                    .start()
        }, 50)
    }

    private fun updateHint() {
        // Builds one zero per decimal digit. For example, digitsAfterDecimalPoint 3 and unit "kg"
        // give "0.000 kg", while 0 decimals and "m" give "0 m".
        hint = "0" + if (info.digitsAfterDecimalPoint != 0) {
            "." + (0 until info.digitsAfterDecimalPoint).fold("", { acc, i ->
                acc + "0"
            })
        } else {
            ""
        }

        hint += " " + info.humanReadableUnit

        binding.latcaiHintTxt.text = hint
    }
}

/**
 * Keeps code that still uses the old name compiling while steering it to AddToCartActionView.
 */
@Deprecated("`WeightInputView` has been renamed to `AddToCartActionView`")
typealias WeightInputView = AddToCartActionView
