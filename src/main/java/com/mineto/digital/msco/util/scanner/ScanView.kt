/*
 * Hosts the camera preview of a shared scan provider, receives its decode results and drives an
 * auto-scan state machine that calls back into this view's animation methods. Each onScan checks
 * whether the code centre lies in the barcode frame, restarts the battery and focus timeouts,
 * reports new codes to the ScanListener and turns frame entry and exit into focus events. The
 * listener loads previews through onFocus and returns them via the state machine, which then plays
 * the grab animations. startScanning and stopScanning combine two atomic flags with a counter
 * shared by all instances, so only the view that last claimed the provider controls the camera.
 */
package com.mineto.digital.msco.util.scanner

import android.graphics.Point
import kotlin.math.pow
import kotlin.math.sqrt
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutScanViewBinding
import com.mineto.digital.msco.util.animation.CommonAnimationStates
import com.mineto.digital.msco.util.animation.CommonAnimator
import com.mineto.digital.msco.util.image.ImageLoader
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.Resource
import com.mineto.digital.msco.util.scanner.provider.ScanProvider
import com.mineto.digital.msco.util.scanner.provider.ScanProviderProvider
import com.mineto.digital.msco.util.scanner.statemachine.AutoScanScannerStateMachine
import com.mineto.digital.msco.util.scanner.statemachine.ScannerStateMachine
import com.mineto.digital.msco.util.thread.ThreadUtils
import com.mineto.digital.msco.util.util.ConverterUtils
import com.mineto.digital.msco.util.util.RuntimeUtils
import com.mineto.digital.msco.util.util.UtilSettings
import com.mineto.digital.msco.util.util.VibrationUtils
import logging.Logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.atan

/**
 * Euclidean distance, computed in Float after integer subtraction; e.g. (0,0) to (3,4) gives 5.
 */
fun Point.distanceToPoint(point: Point): Float {
    return sqrt((x - point.x).toFloat().pow(2) + (y - point.y).toFloat().pow(2))
}

@Suppress("LeakingThis", "TooManyFunctions", "ViewConstructor")
class ScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IScanView, ScanProvider.ScanResultListener,
    ScanProvider.ScanInfoProvider {

    /**
     * Host callbacks: onDetect gets detected codes after repeat suppression, whether or not they
     * are inside the frame; onFocus is asked to load a preview for the focused code;
     * onGrabFinished receives the product image view plus a runnable that resets the preview
     * views.
     */
    interface ScanListener {
        fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean)
        fun onDetect(code: ScannedCode)

        /**
         * Callback when a barcode has been focused. Call the callback to hand over the focused data.
         */
        fun onFocus(
            scanInfo: DecoderScanInfo,
            previewItemUpdate: ScanPreviewItemLoadedCallback
        )

        fun onGrabFinished(
            scanPreviewItem: ScanPreviewItem,
            imageView: ImageView,
            grabHandoverCompleteCallback: Runnable
        )
    }

    /**
     * Inflates the layout with this view as parent, so its children are attached during
     * construction.
     */
    val binding = MscoLayoutScanViewBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Created on first access and reads isAutoGrabbingEnabled only then, so that flag must be set
     * before anything touches the state machine; later changes have no effect on it.
     */
    internal val stateMachine: ScannerStateMachine by lazy {
        AutoScanScannerStateMachine(this, isAutoGrabbingEnabled)
    }

    var isAutoGrabbingEnabled: Boolean = false
    private var scanListener: ScanListener? = null
    /**
     * Setting either this or preferredCodeType re-applies the frame constraints and resets the
     * info text to the READY wording.
     */
    var addTopAndBottomMargin: Boolean = false
        set(value) {
            field = value
            updateBarcodeFrame()
        }

    /**
     * Selects the frame ratio and the default info texts; QR and AZTEC count as square codes, and
     * every other type uses the barcode frame.
     */
    var preferredCodeType: ScannedCodeType = ScannedCodeType.EAN_13
        set(value) {
            field = value
            updateBarcodeFrame()
        }
    /**
     * Last scan whose centre lay inside the frame; replaced by every such scan and cleared by
     * autoScanTimeoutRunnable after 200 ms without any scan.
     */
    private var currentlyFocusedScanInfo: DecoderScanInfo? = null
    private var manualEanInputPresenter: ManualEanInputPresenter? = null

    /**
     * Item of the preview currently filled in; image load callbacks compare against it to drop
     * results for an item that has since been replaced.
     */
    private var currentScanPreviewItemItem: Any? = null
    private var scanProvider: ScanProvider? = null
    private var cameraPreview: View? = null
    private var flashLightOn: Boolean = false

    // view state
    private val scannerStarting = AtomicBoolean(false)
    /**
     * scannerStarting records the requested state and flips immediately; scannerStarted records
     * whether camera and decoding were actually started and only changes inside the enqueued
     * blocks of startScanning and stopScanning.
     */
    private val scannerStarted = AtomicBoolean(false)

    // the scan provider user this view was registered as, -1 until registered
    private var scanProviderUserId = -1

    /**
     * Main-looper handler that runs the battery and focus timeouts, so both runnables execute on
     * the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val barcodeFinderView = BarcodeFinderView(context)
    var didOpenPermissionSettings = false
    /**
     * Together with lastResultInstant, suppresses repeated onDetect calls for the same value
     * within REPEATED_SCAN_DETECTION_DELAY of the previous scan.
     */
    private var lastResult = ""
    private var lastResultInstant: Long = System.currentTimeMillis()

    // view state for which scanner info to show
    private var shownScannerInfoViewType: ScannerInfoViewType? = null

    /**
     * Optional string resource overrides for the info text; null falls back to a default chosen
     * from preferredCodeType.
     */
    private var readyScanInfoText: Int? = null
    private var successScanInfoText: Int? = null

    /**
     * Fires once SCANNER_TIMEOUT passes without a scan, because onScan reposts it each time;
     * stopScanning hides any info view before the battery view is shown, and that view's button
     * restarts scanning and then hides it.
     */
    private val timeoutRunnable = Runnable {
        Logger.i("entering battery saving state")
        stopScanning()
        showInfoView(ScannerInfoViewType.SAVE_BATTERY) {
            Logger.i("exiting battery saving state")
            startScanning()
            hideInfoView()
        }
    }
    /**
     * Posted 200 ms after each scan and reposted by the next, so focus is only lost once scans
     * pause that long; it reports onLoseFocus for the focused code and forgets it.
     */
    private val autoScanTimeoutRunnable = Runnable {
        currentlyFocusedScanInfo?.let {
            stateMachine.onLoseFocus(it)
            currentlyFocusedScanInfo = null
        }
    }

    companion object {
        const val AUTO_SCAN_TIMEOUT = 200L
        /**
         * Shared by all ScanView instances: incremented whenever a view claims the scan provider,
         * so a view owns the provider only while its scanProviderUserId equals this value.
         */
        var scanProviderUser = 0
        /**
         * Computed once when the companion is initialised; e.g. a 30 second setting gives 30000
         * ms.
         */
        val SCANNER_TIMEOUT = UtilSettings.scanTimeoutInSeconds * 1000L
        /**
         * Minimum gap, in ms, after the last scan before the same value is reported to onDetect
         * again.
         */
        const val REPEATED_SCAN_DETECTION_DELAY = 1_000L
    }

    private val preferQRCode: Boolean
        get() = preferredCodeType == ScannedCodeType.QR

    private val preferAztecCode: Boolean
        get() = preferredCodeType == ScannedCodeType.AZTEC

    /**
     * True for QR and AZTEC, selecting the 1.5:1 frame instead of 2:1.
     */
    private val showSquareCodeFrame: Boolean
        get() = preferQRCode || preferAztecCode

    val autoScanFrame: View
        get() = binding.lsvTopContainer

    /**
     * Handed to ScanListener.onFocus; whatever preview it receives is passed straight to the state
     * machine.
     */
    interface ScanPreviewItemLoadedCallback {
        fun onPreviewLoaded(previewItem: ScanPreview)
    }

    /**
     * Order matters: images and the finder view are configured first, then initScanProvider claims
     * the provider and creates cameraPreview, which the emulator adjustment below relies on.
     */
    init {
        setBackgroundColor(Color.BLACK)

        val isFlashAvailable = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        binding.apply {
            // The flash toggle only appears when the device reports a camera flash.
            lsvFlashBtn.visibility = if (isFlashAvailable) View.VISIBLE else View.GONE
            lsvFlashBtn.setOnClickListener {
                // The flag is kept even when no provider exists, and startScanning re-applies it
                // to the torch.
                flashLightOn = !flashLightOn
                scanProvider?.switchTorch(flashLightOn)
                lsvFlashBtn.setImageResource(
                    MscoImageProvider.getImageResId(if (flashLightOn) MscoImage.TORCH_ON else MscoImage.TORCH_OFF)
                )
            }
            lsvBarcodeImageView.setMscoImage(MscoImage.BARCODE)
            lsvBarcodeLoadingImageView.setMscoImage(MscoImage.BARCODE)
            lsvSquareCodeLoadingImageView.setMscoImage(MscoImage.QR_CODE)
            lsvBarcodeFrameImageView.setMscoImage(MscoImage.SCANNER_FRAME)
            lsvBarcodeFrameHighlightImageView.setMscoImage(MscoImage.SCANNER_FRAME)
            lsvFlashBtn.setMscoImage(MscoImage.TORCH_OFF)
            lsvCancelLoadingButton.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
            lsvCancelErrorButton.setMscoImage(MscoImage.CLOSE_ROUND_BACKGROUND)
            manualEanInputButton.setMscoImage(MscoImage.MANUAL_EAN_INPUT)
            for (button in listOf(lsvFlashBtn, manualEanInputButton)) {
                // Drawable alpha ranges from 0 to 255, so 180 leaves these button backgrounds
                // partly transparent.
                button.background.alpha = 180
            }
            barcodeFinderView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Inserted at child index 1, so with default drawing order it draws above the first
            // inflated child and below the later ones.
            addView(barcodeFinderView, 1)
        }
        setBarcodeHighlightTintColor(R.color.sc_primary)
        // Registers this view as the newest provider user and adds its camera preview.
        initScanProvider()

        if (RuntimeUtils.isEmulator) {
            // rotate and mirror the camera preview when running on an emulator
            cameraPreview?.rotation = 90f
            cameraPreview?.scaleX = -1f
        }
    }

    /**
     * Takes string resource ids; both override the per-type defaults, and updateBarcodeFrame shows
     * the READY one immediately.
     */
    fun setScanInfoText(ready: Int, success: Int) {
        readyScanInfoText = ready
        successScanInfoText = success
        updateBarcodeFrame()
    }

    override fun setErrorText(resId: Int) {
        binding.lsvErrorTextView.setText(resId)
    }

    override fun setErrorText(text: String) {
        binding.lsvErrorTextView.text = text
    }

    enum class ScanInfoText {
        READY,
        SUCCESSFUL
    }

    /**
     * Picks the override when set, else a default by preferred type; QR is checked before AZTEC.
     */
    override fun setScanInfoText(scanInfo: ScanInfoText) {
        when (scanInfo) {
            ScanInfoText.READY -> {
                val defaultText = when {
                        preferQRCode -> R.string.sc_scan_qr_code
                        preferAztecCode -> R.string.sc_scan_aztec_code
                       else -> R.string.sc_scan_barcode
                    }
                binding.lsvScanInfoTextView.setText(readyScanInfoText ?: defaultText)
            }

            ScanInfoText.SUCCESSFUL -> {
                val defaultText = when {
                    preferQRCode -> R.string.sc_scan_qr_code_success
                    preferAztecCode -> R.string.sc_scan_aztec_success
                    else -> R.string.sc_scan_barcode_success
                }
                binding.lsvScanInfoTextView.setText(successScanInfoText ?: defaultText)
            }
        }
    }

    /**
     * Shrinks and fades the view and the darkening overlay over 200 ms; the end action only
     * restores scale, so the view stays at alpha 0 until shown again, and it re-enables the user
     * interaction that animateGrabbingBarcode disabled.
     */
    private fun animateCancellingView(view: View) {
        AdditiveAnimator.animate(view).setDuration(200)
            .alpha(0f)
            .scale(0.5f)
            .target(binding.lsvDarkeningView)
            .alpha(0f)
            .addEndAction {
                view.scaleX = 1f // reset for reuse
                view.scaleY = 1f // reset for reuse
                scanListener?.setUserInteractionEnabledWhileScanning(true)
            }
            .start()
    }

    /**
     * Claims the provider when the shared counter differs from this view's id, which is true on
     * the first call (id -1) and after another instance registered. Example: view A holds id 1,
     * view B claims and the counter becomes 2; A's next startScanning sees 2 != 1, re-registers
     * itself as listener and info provider, takes id 3 and rebuilds its camera preview. When
     * nothing changed it does nothing and keeps the existing preview.
     */
    private fun initScanProvider() {
        Logger.d("initScanProvider")
        // initialize scan provider if state has changed
        if (scanProviderUser != scanProviderUserId) {
            scanProvider = ScanProviderProvider.instance
            scanProvider?.setInfoProvider(this)
            scanProvider?.setResultListener(this)

            // Increments before copying, so the new id is unique among instances and any older
            // holder now sees a mismatch.
            scanProviderUser++
            scanProviderUserId = scanProviderUser

            cameraPreview = scanProvider?.createView()
            binding.lsvScannerContentLyt.run {
                // Replaces any earlier preview view so the container holds only the one just
                // created.
                removeAllViews()
                addView(cameraPreview)
            }
        }
    }

    /**
     * Vibration and beep, played at the start of the grab animation.
     */
    private fun presentScanFeedback() {
        context?.let(VibrationUtils::confirmVibrate)
        playScanSound()
    }

    /**
     * Restores the preview views that the grab and shrink animations change; runs when the
     * listener invokes the runnable passed to onGrabFinished.
     */
    internal fun resetViews() {
        binding.lsvScanPreviewContainer.alpha = 0f
        binding.lsvBarcodeImageView.alpha = 0f
        binding.lsvScanPreviewBackgroundView.scaleX = 1f
        binding.lsvScanPreviewBackgroundView.scaleY = 1f
        binding.lsvScanPreviewBackgroundView.translationY = 0f
        binding.lsvProductTitleTextView.alpha = 1f
    }

    private fun setBarcodeHighlightTintColor(tintColor: Int) {
        ImageViewCompat.setImageTintList(
            binding.lsvBarcodeFrameHighlightImageView,
            ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
        )
    }

    /**
     * Rebuilds the frame constraints from a clone of the container's current ones, so unrelated
     * constraints survive; it also resets the info text to READY.
     */
    private fun updateBarcodeFrame() {
        setScanInfoText(ScanInfoText.READY)
        val set = ConstraintSet()
        set.clone(binding.lsvBarcodeFrameContainer)
        // Width to height: 1.5:1 for square codes, 2:1 for barcodes.
        set.setDimensionRatio(
            binding.lsvBarcodeFrame.id,
            if (showSquareCodeFrame) "1.5:1" else "2:1"
        )

        // Margins in dp converted to pixels: 140 dp above and 220 dp below the frame.
        if (addTopAndBottomMargin) {
            set.setMargin(
                binding.lsvBarcodeFrame.id,
                ConstraintSet.TOP,
                ConverterUtils.convertDpToPx(140f, context).toInt()
            )
            set.setMargin(
                binding.lsvBarcodeFrame.id,
                ConstraintSet.BOTTOM,
                ConverterUtils.convertDpToPx(220f, context).toInt()
            )
        }
        binding.lsvBarcodeFrameContainer.setConstraintSet(set)
    }

    /**
     * Cancels the running alpha animation first, because AdditiveAnimator would otherwise add this
     * fade on top of it.
     */
    override fun animateBarcodeFrameHighlightOnError(durationMillis: Long) {
        AdditiveAnimator.cancelAnimation(binding.lsvBarcodeFrameHighlightImageView, View.ALPHA)
        AdditiveAnimator.animate(binding.lsvBarcodeFrameHighlightImageView, durationMillis)
            .alpha(0f)
            .start()
    }

    override fun animateErrorCancel() {
        animateCancellingView(binding.lsvErrorLayout)
    }

    /**
     * Moves the barcode frame onto the detected code, then springs it back while the target view
     * fades in. Phases: 200 ms of rotating, scaling and centring on the code, with the darkening
     * overlay fading in and feedback at the start; then a 200 ms code icon fade-in; then, after a
     * 300 ms delay, a 500 ms overshoot back to identity that fades in the target and fades out the
     * icon before calling callback.
     */
    override fun animateGrabbingBarcode(
        scanInfo: DecoderScanInfo,
        toView: IScanView.GrabbingBarcodeAnimationTargetView,
        callback: () -> Unit
    ) {
        // User interaction stays disabled until animateCancellingView or the grab handover
        // re-enables it.
        scanListener?.setUserInteractionEnabledWhileScanning(false)

        binding.lsvBarcodeImageView.setImageResource(scanInfo.scannedCode.type.drawableRes)
        binding.lsvSquareCodeLoadingImageView.setImageResource(scanInfo.scannedCode.type.drawableRes)
        // Exactly one loading image is visible: the square one for QR and AZTEC, the barcode one
        // otherwise.
        binding.lsvBarcodeLoadingImageView.alpha =
            (
                when (scanInfo.scannedCode.type) {
                    ScannedCodeType.QR, ScannedCodeType.AZTEC -> 0f
                    else -> 1f
                }
                )
        binding.lsvSquareCodeLoadingImageView.alpha =
            (
                when (scanInfo.scannedCode.type) {
                    ScannedCodeType.QR, ScannedCodeType.AZTEC -> 1f
                    else -> 0f
                }
                )

        val cornerInfo = scanInfo.corners
        // bottomLeft holds the midpoint of the left edge (tl, bl) and bottomRight that of the
        // right edge (tr, br).
        val bottomLeft = Point(
            ((cornerInfo.tl_x + cornerInfo.bl_x) / 2).toInt(),
            ((cornerInfo.tl_y + cornerInfo.bl_y) / 2).toInt()
        )
        val bottomRight = Point(
            ((cornerInfo.tr_x + cornerInfo.br_x) / 2).toInt(),
            ((cornerInfo.tr_y + cornerInfo.br_y) / 2).toInt()
        )
        // Slope between the two midpoints as an angle in radians; e.g. midpoints (0,0) and
        // (100,10) give atan(-10 / -100), about 0.0997 rad or 5.7 degrees. Equal x values with
        // different y give plus or minus 90 degrees.
        val angle = atan(
            (bottomLeft.y - bottomRight.y).toDouble() /
                (bottomLeft.x - bottomRight.x)
        )
        // Ratio of the code's width between the midpoints to the frame width; e.g. 300 px over a
        // 600 px frame gives 0.5. scaleY likewise divides the left edge length by the frame
        // height.
        val scaleX = bottomLeft.distanceToPoint(bottomRight) / binding.lsvBarcodeFrame.width
        val scaleY =
            Point(cornerInfo.tl_x.toInt(), cornerInfo.tl_y.toInt()).distanceToPoint(
                Point(cornerInfo.bl_x.toInt(), cornerInfo.bl_y.toInt())
            ) / binding.lsvBarcodeFrame.height
        // The view the state machine wants revealed when the frame returns.
        val target = when (toView) {
            IScanView.GrabbingBarcodeAnimationTargetView.ERROR_LAYOUT -> binding.lsvErrorLayout
            IScanView.GrabbingBarcodeAnimationTargetView.SCAN_PREVIEW_CONTAINER -> binding.lsvScanPreviewContainer
            IScanView.GrabbingBarcodeAnimationTargetView.LOADING_PRODUCT_VIEW -> binding.lsvLoadingProductView
        }
        // centerX and centerY move the frame's centre onto the average of the four corners.
        AdditiveAnimator.animate(binding.lsvBarcodeFrame).addStartAction {
            presentScanFeedback()
        }
            .setDuration(200)
            .rotation(Math.toDegrees(angle).toFloat())
            .scaleX(scaleX)
            .scaleY(scaleY)
            .centerX(scanInfo.corners.center.x.toFloat())
            .centerY(scanInfo.corners.center.y.toFloat())
            .target(binding.lsvDarkeningView)
            .alpha(1f)
            .then()
            .target(binding.lsvBarcodeImageView)
            .setDuration(200)
            .alpha(1f)
            .thenWithDelay(300)
            .target(binding.lsvBarcodeFrame)
            .setDuration(500)
            .setInterpolator(OvershootInterpolator(2f))
            .rotation(0f)
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .target(target)
            .alpha(1f)
            .target(binding.lsvBarcodeImageView)
            .alpha(0f)
            .addEndAction { callback() }
            .start()
    }

    override fun animateLoadingCancel() {
        animateCancellingView(binding.lsvLoadingProductView)
    }

    /**
     * Hides the loading view through a shared animation state over 200 ms, passing
     * animationEndAction into that state.
     */
    override fun animateLoadingProductViewOnError(animationEndAction: (() -> Unit)?) {
        AdditiveAnimator.animate(binding.lsvLoadingProductView, 200)
            .state(
                CommonAnimationStates.goneScaleDownAndFade(
                    false,
                    1f,
                    animationEndAction
                )
            )
            .start()
    }

    /**
     * Makes the preview container visible at once and fades the loading view out over 300 ms; the
     * handover then gets 300 ms as its start delay, so any shrink animation starts about 600 ms
     * after this call.
     */
    override fun animatePreviewLoadingSuccess(scanPreviewItem: ScanPreviewItem, callback: () -> Unit) {
        val animationDuration = 300L
        binding.lsvScanPreviewContainer.alpha = 1f
        AdditiveAnimator.animate(binding.lsvScanPreviewContainer)
            .setDuration(animationDuration)
            .target(binding.lsvLoadingProductView).alpha(0f)
            .addEndAction {
                doPrepareGrabHandoverAnimation(scanPreviewItem, callback, animationDuration)
            }
            .start()
    }

    override fun animateProductImageViewLoadingBar(alpha: Float) {
        AdditiveAnimator.animate(binding.lsvProductImageViewLoadingBar).alpha(alpha).start()
    }

    /**
     * Stops the endless scale pulse from startPulsingAnimation by cancelling both scale axes, then
     * eases the frame back to 1 and fades the highlight; the frame image view's scale is reset
     * directly.
     */
    override fun cancelPulsingAnimation() {
        AdditiveAnimator.cancelAnimation(binding.lsvBarcodeFrame, View.SCALE_X)
        AdditiveAnimator.cancelAnimation(binding.lsvBarcodeFrame, View.SCALE_Y)
        AdditiveAnimator.animate(binding.lsvBarcodeFrame).setDuration(200).scale(1f).start()
        AdditiveAnimator.animate(binding.lsvBarcodeFrameHighlightImageView).setDuration(200).alpha(0f).start()
        binding.lsvBarcodeFrameImageView.apply {
            scaleY = 1f
            scaleX = 1f
        }
    }

    /**
     * Finishes a successful preview: it either hands over immediately or first shrinks the preview
     * background onto the product image; startDelay only applies to the shrink animation.
     */
    override fun doPrepareGrabHandoverAnimation(
        scanPreviewItem: ScanPreviewItem,
        callback: () -> Unit,
        startDelay: Long
    ) {
        val animationDuration = 200L
        // Order inside: the caller's callback, then onGrabFinished with a runnable that calls
        // resetViews, then interaction is re-enabled and the SUCCESSFUL text is shown.
        val onGrabHandoverReady = {
            callback()
            scanListener?.onGrabFinished(scanPreviewItem, binding.lsvProductImageView) {
                resetViews()
            }
            scanListener?.setUserInteractionEnabledWhileScanning(true)
            setScanInfoText(ScanInfoText.SUCCESSFUL)
        }

        if (!scanPreviewItem.shrinkToImageBeforeGrabHandover) {
            onGrabHandoverReady()
        } else {
            // Scales the background to the product image size, e.g. a 200 px image in an 800 px
            // container gives 0.25, and shifts it by top margin plus image centre minus container
            // centre; e.g. margin 16, image y 40 with height 100, and container y 0 with height
            // 400 give 16 + 90 - 200 = -94.
            AdditiveAnimator.animate(binding.lsvScanPreviewBackgroundView).setStartDelay(startDelay)
                .switchToDefaultInterpolator()
                .setDuration(animationDuration)
                .scaleX(binding.lsvProductImageView.width.toFloat() / binding.lsvScanPreviewContainer.width)
                .scaleY(binding.lsvProductImageView.height.toFloat() / binding.lsvScanPreviewContainer.height)
                .translationY(
                    ((binding.lsvScanPreviewContainer.layoutParams as ConstraintLayout.LayoutParams).topMargin +
                        (binding.lsvProductImageView.y + binding.lsvProductImageView.height / 2) -
                        (
                            binding.lsvScanPreviewContainer.y +
                                binding.lsvScanPreviewContainer.height / 2
                            ))
                )
                .target(binding.lsvProductTitleTextView).alpha(0f)
                .addEndAction {
                    // The darkening fades over 300 ms while the handover starts at once rather
                    // than after the fade.
                    AdditiveAnimator.animate(binding.lsvDarkeningView)
                        .setDuration(300)
                        .alpha(0f)
                        .start()
                    onGrabHandoverReady()
                }
                .start()
        }
    }

    override fun enableCancelErrorButton(enable: Boolean) {
        binding.lsvCancelErrorButton.isEnabled = enable
    }

    fun interface ManualEanInputPresenter {
        fun showManualEanInput()
    }

    /**
     * Shows the manual input button and routes its clicks to the given presenter.
     */
    fun enableManualEanInput(manualEanInputPresenter: ManualEanInputPresenter) {
        this.manualEanInputPresenter = manualEanInputPresenter
        binding.manualEanInputButton.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                manualEanInputPresenter.showManualEanInput()
            }
        }
    }

    /**
     * Error feedback: shakes the frame and triggers an error vibration.
     */
    override fun failureShakeBarcodeFrameAndVibrate() {
        CommonAnimator().failureShake(*arrayOf<View>(binding.lsvBarcodeFrame))
            .start()
        context?.let(VibrationUtils::errorVibrate)
    }

    /**
     * Fills title and image for a preview and records its item so late image callbacks can be
     * matched. A blank title falls back to an unknown-product string, and the title shows only
     * when the item shrinks before handover.
     */
    override fun fillProductDetails(scanPreviewItem: ScanPreviewItem) {
        currentScanPreviewItemItem = scanPreviewItem.item
        binding.lsvProductTitleTextView.text = scanPreviewItem.title
            .ifBlank { resources.getString(R.string.sc_cart_unknown_product) }
        binding.lsvProductTitleTextView.visibility = if (scanPreviewItem.shrinkToImageBeforeGrabHandover) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // Without image info, the item's own fallback drawable wins over the loader's default.
        if (scanPreviewItem.imageInfo == null) {
            binding.lsvProductImageView.setImageDrawable(
                scanPreviewItem.fallbackDrawable ?: ImageLoader.getFallbackDrawable()
            )
        } else {
            scanPreviewItem.imageInfo.apply {
                val uri = imageUri
                // Cases: loaded but not yet displayed goes to the direct load below; not loaded,
                // or already displayed, loads with a listener that reports completion. E.g.
                // isImageLoaded=true with imageAlreadyDisplayed=true takes the listener path.
                if (!isImageLoaded || imageAlreadyDisplayed) {
                    ThreadUtils.enqueueOnUiThread {
                        ImageLoader.loadImage(
                            binding.lsvProductImageView,
                            imageUri,
                            cornerRadiusPx = ConverterUtils.convertDpToPx(8f),
                            listener = object : RequestListener<Drawable> {
                                override fun onLoadFailed(
                                    e: GlideException?,
                                    model: Any?,
                                    target: Target<Drawable>,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Returning false lets Glide apply its default failure
                                    // handling to the target.
                                    return false
                                }

                                override fun onResourceReady(
                                    resource: Drawable,
                                    model: Any,
                                    target: Target<Drawable>?,
                                    dataSource: DataSource,
                                    isFirstResource: Boolean
                                ): Boolean {
                                    // Compared with ==, so a newer preview whose item differs
                                    // discards this result; a match sends a copy marked loaded and
                                    // displayed to the state machine as a successful preview for
                                    // the same code.
                                    if (currentScanPreviewItemItem == scanPreviewItem.item) {
                                        val item = scanPreviewItem.copy(
                                            imageInfo = scanPreviewItem.imageInfo.copy(
                                                isImageLoaded = true,
                                                imageAlreadyDisplayed = true,
                                            )
                                        )

                                        stateMachine.onPreviewUpdate(
                                            ScanPreview(
                                                code = scanPreviewItem.scanInfo.scannedCode.value,
                                                item = Resource.success(item)
                                            )
                                        )
                                    }
                                    // false keeps Glide's normal behaviour of setting the drawable
                                    // on the target.
                                    return false
                                }
                            }
                        )
                    }
                } else {
                    // Mutates the shared imageInfo in place, so this object itself now reports the
                    // image as displayed.
                    imageAlreadyDisplayed = true
                    ImageLoader.loadImage(
                        binding.lsvProductImageView,
                        uri,
                        cornerRadiusPx = ConverterUtils.convertDpToPx(8f)
                    )
                }
            }
        }
    }

    /**
     * Measured size, which is 0 by 0 before the first measure pass.
     */
    override val scanViewSize: Size get() = Size(measuredWidth, measuredHeight)

    /**
     * Does nothing until showInfoView has set a type; it does not clear shownScannerInfoViewType.
     */
    fun hideInfoView() {
        if (shownScannerInfoViewType == null) {
            return
        }
        binding.lsvInfoViewContainer.removeAllViews()
        binding.lsvInfoViewContainer.visibility = View.GONE
    }

    /**
     * Asks the listener to load a preview for the focused code; the listener may answer at any
     * time, and each answer goes to the state machine.
     */
    override fun loadScannedObject(scanInfo: DecoderScanInfo) {
        scanListener?.onFocus(
            scanInfo,
            object : ScanPreviewItemLoadedCallback {
                override fun onPreviewLoaded(previewItem: ScanPreview) {
                    stateMachine.onPreviewUpdate(previewItem)
                }
            }
        )
    }

    /**
     * Handles one decode result, running the timers, onDetect and the focus events in that order.
     */
    override fun onScan(value: String, corners: ScannedCodeCorners, type: ScannedCodeType) {
        // Bounds come from left, top, right and bottom, which are relative to the frame's parent
        // container.
        val barcodeFrameRect = Rect(
            binding.lsvBarcodeFrame.left,
            binding.lsvBarcodeFrame.top,
            binding.lsvBarcodeFrame.right,
            binding.lsvBarcodeFrame.bottom
        )
        val newScanInfo = DecoderScanInfo(
            ScannedCode(value, type),
            corners,
            System.currentTimeMillis()
        )
        val insideBarcodeFrame = barcodeFrameRect.contains(corners.center.x, corners.center.y)

        // Each scan pushes the battery timeout back by SCANNER_TIMEOUT and the focus timeout back
        // by 200 ms.
        handler.removeCallbacks(timeoutRunnable)
        handler.postDelayed(timeoutRunnable, SCANNER_TIMEOUT)

        handler.removeCallbacks(autoScanTimeoutRunnable)
        handler.postDelayed(autoScanTimeoutRunnable, AUTO_SCAN_TIMEOUT)

        val scanInstant = System.currentTimeMillis()
        // True once at least 1000 ms have passed since the previous scan of any value. E.g. the
        // same code at 0, 500 and 1600 ms reaches onDetect at 0 and 1600, because each scan resets
        // the instant; steady scans closer than 1000 ms apart report it only once.
        val ignoreRepeatedScans = scanInstant - lastResultInstant >= REPEATED_SCAN_DETECTION_DELAY
        if (lastResult != value || ignoreRepeatedScans) {
            // ensure that this event is always fired when ignoring repeated scans
            Logger.d("new code scanned: $value ($type)")
            scanListener?.onDetect(ScannedCode(value, type))
        }
        lastResult = value
        lastResultInstant = scanInstant

        // A different code inside the frame first takes focus away from the old one, before the
        // new detection and gain are reported.
        if (insideBarcodeFrame && currentlyFocusedScanInfo != null && currentlyFocusedScanInfo?.scannedCode?.value != value) {
            stateMachine.onLoseFocus(currentlyFocusedScanInfo!!)
        }

        // Every scan is reported, with a flag saying whether its centre was inside the frame.
        stateMachine.onCodeDetected(newScanInfo, insideBarcodeFrame)

        // Scans outside the frame never change focus; the same code inside only refreshes the
        // stored scan with newer corners and timestamp, without a second onGainFocus.
        if (insideBarcodeFrame) {
            if (currentlyFocusedScanInfo?.scannedCode?.value != value) {
                stateMachine.onGainFocus(newScanInfo)
            }
            currentlyFocusedScanInfo = newScanInfo
        }
    }

    override fun playErrorSound() {
        scanProvider?.playErrorSound()
    }

    fun playScanSound() {
        scanProvider?.playBeepSound()
    }

    /**
     * Shows the loading view unless the camera is already running; startScanning's enqueued block
     * hides it again.
     */
    fun prepareScanning() {
        if (!scannerStarted.get()) {
            binding.lsvLoadingView.visibility = View.VISIBLE
        }
    }

    override fun scanInfoWithMostRecentCornersInsideFrame(info: DecoderScanInfo): DecoderScanInfo {
        // if there isn't any currentScanInfo yet, use the new one.
        // if the scannedCode value is different, then use the new one as well.
        // if the new one is more recent than the current one, use the new one.
        // otherwise use the current one.
        return when {
            currentlyFocusedScanInfo == null -> info
            currentlyFocusedScanInfo?.scannedCode?.value != info.scannedCode.value -> info
            info.detectionTS > currentlyFocusedScanInfo!!.detectionTS -> info
            else -> currentlyFocusedScanInfo!!
        }
    }

    /**
     * Hiding the frame also hides the flash button; showing it restores the button only on devices
     * with a flash.
     */
    fun setBarcodeFrameGone(gone: Boolean) {
        binding.lsvBarcodeFrameContainer.visibility = if (gone) GONE else View.VISIBLE
        binding.lsvFlashBtn.visibility =
            if (gone || !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.GONE else View.VISIBLE
    }

    /**
     * Wraps the lambda in a click listener; null clears the listener.
     */
    override fun setCancelErrorButtonClickListener(onClick: ((View) -> Unit)?) {
        binding.lsvCancelErrorButton.setOnClickListener(onClick?.let { click -> OnClickListener { v: View -> click(v) } })
    }

    override fun setCancelLoadingButtonClickListener(onClick: ((View) -> Unit)?) {
        binding.lsvCancelLoadingButton.setOnClickListener(onClick?.let { click -> OnClickListener { v: View -> click(v) } })
    }

    override fun setErrorLayoutAlpha(alpha: Float) {
        binding.lsvErrorLayout.alpha = alpha
    }

    override fun setLoadingProductViewAlpha(alpha: Float) {
        binding.lsvLoadingProductView.alpha = alpha
    }

    fun setScanListener(scanListener: ScanListener) {
        this.scanListener = scanListener
    }

    override fun showErrorLayout(show: Boolean) {
        binding.lsvErrorLayout.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * @param onButtonClick lambda that will be executed when the buttons of the info views are clicked.
     */
    fun showInfoView(type: ScannerInfoViewType, onButtonClick: () -> Unit) {
        // Once SITE_EXITED is shown, every later call returns early, including calls for other
        // types, since hideInfoView does not reset the stored type.
        if (shownScannerInfoViewType == ScannerInfoViewType.SITE_EXITED) {
            return
        }
        shownScannerInfoViewType = type

        // The factory can be swapped through ScannerInfoViewFactoryProvider; the new view replaces
        // any earlier one in the container.
        val view = ScannerInfoViewFactoryProvider.factory.createScannerInfoView(context, type)
        view.actionButton.setOnClickListener {
            onButtonClick()
        }
        binding.lsvInfoViewContainer.removeAllViews()
        binding.lsvInfoViewContainer.addView(view.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.lsvInfoViewContainer.visibility = View.VISIBLE
    }

    override fun showLoadingProductView(show: Boolean) {
        binding.lsvLoadingProductView.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Fades in the highlight in the primary tint and scales the frame between 1 and 1.05 in 300 ms
     * reversing steps, repeating until cancelPulsingAnimation cancels both scale axes.
     */
    override fun startPulsingAnimation() {
        setBarcodeHighlightTintColor(R.color.sc_primary)
        AdditiveAnimator.animate(binding.lsvBarcodeFrameHighlightImageView).setDuration(200).alpha(1f).start()
        AdditiveAnimator.animate(binding.lsvBarcodeFrame).setDuration(300).scale(1.05f).setRepeatMode(ValueAnimator.REVERSE)
            .setRepeatCount(ValueAnimator.INFINITE).start()
    }

    /**
     * Only the first call after a stop proceeds: it sets scannerStarting, and later calls return.
     * It reclaims the provider if another view took it, fades out any darkening and enqueues the
     * camera start.
     */
    fun startScanning() {
        Logger.d("startScanning (starting=${scannerStarting.get()}, started=${scannerStarted.get()})")
        if (scannerStarting.getAndSet(true)) {
            return
        }

        initScanProvider()

        if (0f != binding.lsvDarkeningView.alpha) {
            AdditiveAnimator.animate(binding.lsvDarkeningView).setDuration(300).alpha(0f).start()
        }

        ThreadUtils.enqueueOnUiThread {
            scanProvider?.switchTorch(flashLightOn)

            // Skips starting if stopScanning ran in between or another view claimed the provider;
            // scannerStarted guards against starting preview and decoding twice.
            if (scannerStarting.get() && scanProviderUserId == scanProviderUser) {
                if (!scannerStarted.getAndSet(true)) {
                    scanProvider?.startCameraPreview()
                    scanProvider?.startDecoding()
                }
            }

            // The loading view is hidden even when the start was skipped.
            binding.lsvLoadingView.visibility = View.GONE
        }
        // Arms the battery timeout; onScan reschedules it and stopScanning cancels it.
        handler.postDelayed(timeoutRunnable, SCANNER_TIMEOUT)
    }

    override fun startShimmer() {
        binding.lsvBarcodeShimmerView.startShimmer()
    }

    /**
     * Counterpart of startScanning: only the first call after a start proceeds.
     */
    fun stopScanning() {
        Logger.d("stopScanning (starting=${scannerStarting.get()}, started=${scannerStarted.get()})")
        if (!scannerStarting.getAndSet(false)) {
            // false = not starting --> was already stopped
            return
        }
        handler.removeCallbacks(timeoutRunnable)
        hideInfoView()

        // The torch goes off now but flashLightOn keeps its value, so startScanning turns it back
        // on.
        scanProvider?.switchTorch(false)
        ThreadUtils.enqueueOnUiThread {
            // only stop when no newer scan provider user has taken over
            if (!scannerStarting.get() && scanProviderUserId == scanProviderUser) {
                // scannerStarted ensures decoding and preview are stopped once, and only if they
                // were started.
                if (scannerStarted.getAndSet(false)) {
                    scanProvider?.stopDecoding()
                    scanProvider?.stopCameraPreview()
                }
            }
        }
    }

    override fun stopShimmer() {
        binding.lsvBarcodeShimmerView.stopShimmer()
    }
}
