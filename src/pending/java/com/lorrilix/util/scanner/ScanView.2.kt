/*
 * A camera scanning view that inflates its own layout, hosts a scan provider's camera preview, and
 * turns the provider's decode callbacks into detection, focus and animation steps. Each result
 * enters through onScan, which filters repeats for the host's ScanListener and drives the lazily
 * chosen ScannerStateMachine through lose-focus, detected and gain-focus events based on whether
 * the code's center lies inside the barcode frame. Two Handler runnables share that path: one
 * pauses decoding after two minutes without a scan, the other drops focus 200 ms after the last
 * scan. A counter in the companion object, shared by every instance, records which instance last
 * built a provider, and queued start, stop and timeout work checks it before touching the
 * provider. The animate methods play the grab, preview and handover sequence, hand the product
 * image to the host, and reset the views once the host runs the returned Runnable.
 */
package com.lorrilix.util.scanner

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.ImageViewCompat

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator
import at.wirecube.additiveanimations.additive_animator.AnimationEndListener

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lorrilix.util.R
import com.lorrilix.util.animation.CommonAnimator
import com.lorrilix.util.image.ImageLoader
import com.lorrilix.util.resource.Resource
import com.lorrilix.util.scanner.provider.CortexScanProvider
import com.lorrilix.util.scanner.provider.ScanProvider
import com.lorrilix.util.scanner.provider.ZXingProvider
import com.lorrilix.util.scanner.statemachine.AutoScanScannerStateMachine
import com.lorrilix.util.scanner.statemachine.ScannerStateMachine
import com.lorrilix.util.scanner.statemachine.SimpleScannerStateMachine
import com.lorrilix.util.thread.ThreadUtils
import com.lorrilix.util.util.ContextProvider
import com.lorrilix.util.util.ConverterUtils
import com.lorrilix.util.util.PreferencesUtil
import com.lorrilix.util.util.VibrationUtils

import org.threeten.bp.Duration
import org.threeten.bp.Instant

import kotlin.math.atan

/**
 * Implements the provider's result, licence and info callbacks itself, so a provider reports
 * straight into onScan, onLicenceExpired and getScanViewSize.
 */
class ScanView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ScanProvider.ScanResultListener,
    ScanProvider.ScanLicenceListener, ScanProvider.ScanInfoProvider {

    /**
     * Optional string resource ids that override the ready and success info text; while null,
     * setScanInfoText picks a default from the preferred code type.
     */
    private var readyScanInfoText: Int? = null
    private var successScanInfoText: Int? = null

    /**
     * Chosen from scanMode on first access and never rebuilt, so scanMode must be set before
     * onScan, loadScannedObject or fillProductDetails first touch it.
     */
    private val stateMachine: ScannerStateMachine by lazy {
        when (scanMode) {
            ScanMode.DEFAULT -> SimpleScannerStateMachine(this)
            ScanMode.AUTO_SCAN -> AutoScanScannerStateMachine(this)
        }
    }

    enum class ScanInfoText {
        READY, SUCCESSFUL
    }

    enum class ScanMode {
        DEFAULT, AUTO_SCAN
    }

    /**
     * Fades the view to 0 alpha and half scale over 200 ms along with the darkening overlay. Scale
     * is then restored to 1 so the view appears full size when next faded in, and host interaction
     * is re-enabled.
     */
    private fun animateCancellingView(view: View) {
        AdditiveAnimator.animate(view)
            .setDuration(200)
            .alpha(0F)
            .scale(0.5f)
            .target(findViewById<View>(R.id.lsvDarkeningView))
            .alpha(0F)
            .addEndAction(AnimationEndListener {
                view.scaleX = 1f
                view.scaleY = 1f
                mScanListener?.setUserInteractionEnabledWhileScanning(true)
            })
            .start()
    }

    /**
     * A 0 ms duration hides the paused view at once (construction, stopScanning); 300 ms is used
     * when the user taps the start button.
     */
    private fun hidePausedStateView(animated: Boolean) {
        CommonAnimator(if (animated) 300L else 0L)
            .hideViews(true, findViewById<LinearLayout>(R.id.lsvPausedView))
            .start()
    }

    /**
     * Builds a provider only when the shared counter no longer equals the value this instance
     * claimed. Example: A starts at -1 against counter 0, builds and claims 1; B builds and claims
     * 2; A's next call sees 2 != 1, rebuilds and claims 3. Repeated calls with no other claimant
     * do nothing.
     */
    private fun initScanProvider() {
        if (scanProviderUser != mScanProviderUser) {
            mScanProvider = CortexScanProvider()
            mScanProvider?.setInfoProvider(this)

            mScanProvider?.setAllowedCodeTypes(allowedCodeTypes)
            mScanProvider?.setResultListener(this)
            mScanProvider?.setLicenceListener(this)
            // Claiming the new counter value makes this instance the owner, so queued work in
            // other instances that compares against the counter skips their providers.
            scanProviderUser++
            mScanProviderUser = scanProviderUser

            // The new provider's view replaces whatever preview the viewfinder frame held.
            mCameraPreview = mScanProvider?.createView()
            findViewById<FrameLayout>(R.id.scan_viewfinder_layout).run {
                removeAllViews()
                addView(mCameraPreview)
            }
        }
    }

    private fun presentScanFeedback() {
        VibrationUtils.scanVibrate(context)
        playScanSound()
    }

    /**
     * The setter re-runs updateBarcodeFrame, which adds a 140 dp top and 220 dp bottom margin to
     * the frame while this is true.
     */
    var addTopAndBottomMargin: Boolean = false
        set(value) {
            field = value
            updateBarcodeFrame()
        }

    /**
     * Toggled by the flash button and re-applied in startScanning; stopScanning switches the torch
     * off without clearing this flag, so the torch comes back on the next start.
     */
    private var mFlashLightOn = false
    /**
     * Set only inside startScanning's queued block and cleared in stopScanning's; prepareScanning
     * shows the loading view while it is false.
     */
    private var mIsCameraPreviewing = false
    /**
     * Guards start and stop against repeats, and is read again inside their queued runnables so a
     * stop that lands before a queued start runs skips that start.
     */
    private var mIsScanning = false
    private var mScanListener: ScanListener? = null
    private var mScanProvider: ScanProvider? = null
    /**
     * Together with allowedCodeTypes decides the square or wide frame shape and the default info
     * text.
     */
    var preferredCodeType = ScannedCodeType.EAN_13
        set(value) {
            field = value
            updateBarcodeFrame()
        }

    /**
     * The item from the latest fillProductDetails call; image-load callbacks compare against it to
     * ignore results for an item that has since been replaced.
     */
    private var currentScanPreviewItemItem: Any? = null

    /**
     * Read only by the lazy stateMachine, so changes after its first use have no effect.
     */
    var scanMode: ScanMode = ScanMode.DEFAULT

    /**
     * Defaults to every ScannedCodeType; pushed to the provider when it is created, in
     * setAllowedCodeTypes and in stopScanning.
     */
    private var allowedCodeTypes = ScannedCodeType.values()

    /**
     * Posts the two timeout runnables on the looper of the thread constructing the view.
     */
    private val mHandler = Handler()

    /**
     * Starts at -1 so the first initScanProvider always differs from the counter, which starts at
     * 0.
     */
    private var mScanProviderUser = -1

    companion object {
        /**
         * 2 × 1000 × 60 = 120000 ms, two minutes without a scan before decoding pauses.
         */
        const val SCANNER_TIMEOUT = 2 * 1000 * 60L
        /**
         * The same value arriving again within 1000 ms of the previous scan is not passed to
         * onDetect.
         */
        const val REPEATED_SCAN_DETECTION_DELAY = 1000L
        /**
         * The focused code loses focus when no scan at all arrives for 200 ms.
         */
        const val AUTO_SCAN_TIMEOUT = 200L

        /**
         * Shared by all instances; bumped each time any instance builds a provider or falls back
         * to ZXing.
         */
        var scanProviderUser = 0
    }

    /**
     * && binds tighter than ||, so this is true when Aztec is preferred or Aztec is the only
     * allowed type; e.g. preferred EAN_13 with allowed [AZTEC] gives true.
     */
    private val preferAztecCode: Boolean
        get() = preferredCodeType == ScannedCodeType.AZTEC ||
            allowedCodeTypes.contains(ScannedCodeType.AZTEC) && allowedCodeTypes.size == 1

    /**
     * Same rule for QR; an empty allowed array makes both preferences depend only on
     * preferredCodeType.
     */
    private val preferQRCode: Boolean
        get() = preferredCodeType == ScannedCodeType.QR ||
            allowedCodeTypes.contains(ScannedCodeType.QR) && allowedCodeTypes.size == 1

    /**
     * Square codes get a 1.5:1 frame instead of the 2:1 frame used for barcodes.
     */
    private val showSquareCodeFrame: Boolean
        get() = preferQRCode || preferAztecCode

    /**
     * Decoding is stopped only if this instance still owns the shared counter, but the paused view
     * is shown either way; the start button restarts decoding.
     */
    private val mTimeoutRunnable = Runnable {
        if (mScanProviderUser == scanProviderUser) {
            mScanProvider?.stopDecoding()
        }
        showPausedStateView()
    }

    /**
     * Runs 200 ms after the last onScan of any code, in or out of the frame. It reports the
     * focused code as lost and clears it, so the next in-frame scan of any value gains focus
     * again.
     */
    private val mAutoScanTimeoutRunnable = Runnable {
        currentlyFocusedScanInfo?.let {
            stateMachine.onLoseFocus(it)
            currentlyFocusedScanInfo = null
        }
    }

    /**
     * Value and time of the previous scan, updated on every onScan and used for repeat filtering.
     */
    private var mLastResult: String = ""
    private var lastResultInstant: Instant = Instant.now()

    /**
     * Added at child index 1 during init.
     */
    private val barcodeFinderView = BarcodeFinderView(context)

    interface ScanPreviewItemLoadedCallback {
        /**
         * Updates the [ScanPreview] for the [ScannerStateMachine]
         */
        fun onPreviewLoaded(previewItem: ScanPreview)
    }

    /**
     * Host callbacks: onDetect gets every non-repeated value whether or not it is in the frame;
     * onFocus is called from loadScannedObject; onGrabFinished receives the product image view and
     * a Runnable that resets the preview views; interaction is disabled during the grab animation
     * and re-enabled after handover or cancel.
     */
    interface ScanListener {

        fun onDetect(code: ScannedCode)

        fun onFocus(scanInfo: DecoderScanInfo, previewItemUpdate: ScanPreviewItemLoadedCallback)

        fun onGrabFinished(
            scanPreviewItem: ScanPreviewItem,
            imageView: ImageView,
            grabHandoverCompleteCallback: Runnable
        )

        fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean)

    }

    /**
     * The provider view currently placed in the viewfinder frame.
     */
    private var mCameraPreview: View? = null

    /**
     * Shows the item's title only when it will shrink to the image before handover. Without
     * imageInfo the fallback drawable is set and the method returns. An image that is loaded but
     * not yet displayed is flagged and drawn directly; otherwise it is loaded on the UI thread
     * with a listener that reports success to the state machine.
     */
    fun fillProductDetails(scanPreviewItem: ScanPreviewItem) {
        currentScanPreviewItemItem = scanPreviewItem.item

        findViewById<TextView>(R.id.lsvProductTitleTextView)
            .setText(scanPreviewItem.title)
        findViewById<TextView>(R.id.lsvProductTitleTextView)
            .isVisible = scanPreviewItem.shrinkToImageBeforeGrabHandover

        val imageInfo = scanPreviewItem.imageInfo
            ?: return findViewById<ImageView>(R.id.lsvProductImageView)
                .setImageDrawable(ImageLoader.getFallbackDrawable())

        val imageUri = imageInfo.imageUri

        // Setting the flag sends any later call with the same imageInfo down the listener path.
        if (imageInfo.isImageLoaded && !imageInfo.imageAlreadyDisplayed) {
            imageInfo.imageAlreadyDisplayed = true
            ImageLoader.loadImage(
                findViewById(R.id.lsvProductImageView), imageUri,
                ConverterUtils.convertDpToPx(8f)
            )
        } else {
            ThreadUtils.enqueueOnUiThread {
                ImageLoader.loadImage(findViewById(R.id.lsvProductImageView),
                    imageUri,
                    ConverterUtils.convertDpToPx(8f), object : RequestListener<Drawable> {
                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // A newer fillProductDetails call has replaced the item, so the state
                            // machine is not told. Returning false still lets Glide put the
                            // drawable on the target.
                            if (currentScanPreviewItemItem != scanPreviewItem.item) {
                                return false
                            }

                            // Reports a successful preview, keyed by the scanned value, carrying
                            // the item as returned by withImageLoaded(true, true).
                            stateMachine.onPreviewUpdate(
                                ScanPreview(
                                    scanPreviewItem.scanInfo.scannedCode.value,
                                    Resource.success(scanPreviewItem.withImageLoaded(true, true))
                                )
                            )

                            return false
                        }

                        // A failed load leaves the state machine untouched, and false leaves
                        // Glide's own failure handling in place.
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean = false
                    })
            }
        }
    }

    val autoScanFrame: View get() = findViewById<FrameLayout>(R.id.lsvTopContainer)

    /**
     * Measured width and height, both zero before the view's first measure pass.
     */
    override fun getScanViewSize(): f6.d_2 = f6.d_2(measuredWidth, measuredHeight)

    /**
     * Asks the host to load the preview for this code; the callback feeds the result into
     * stateMachine.onPreviewUpdate. With no listener set nothing happens.
     */
    fun loadScannedObject(scanInfo: DecoderScanInfo) {
        mScanListener?.onFocus(scanInfo, object : ScanPreviewItemLoadedCallback {
            override fun onPreviewLoaded(previewItem: ScanPreview) {
                stateMachine.onPreviewUpdate(previewItem)
            }
        })
    }

    /**
     * Replaces the current provider with ZXingProvider and claims a new counter value like
     * initScanProvider. Because the claim matches the counter, the next initScanProvider keeps
     * this provider instead of building a Cortex one.
     */
    override fun onLicenceExpired() {
        mScanProvider = ZXingProvider(context)
        mScanProvider?.setAllowedCodeTypes(allowedCodeTypes)
        mScanProvider?.setResultListener(this)
        mScanProvider?.setLicenceListener(this)
        scanProviderUser++
        mScanProviderUser = scanProviderUser

        mCameraPreview = mScanProvider?.createView()
        findViewById<FrameLayout>(R.id.scan_viewfinder_layout).run {
            removeAllViews()
            addView(mCameraPreview)
        }
    }

    /**
     * The latest scan whose center fell inside the frame; cleared by the auto-scan timeout.
     */
    private var currentlyFocusedScanInfo: DecoderScanInfo? = null

    /**
     * Order per scan: restart both timers, report to the host unless repeated, drop focus from a
     * different previously focused code, report the detection, then gain focus if the in-frame
     * value is new.
     */
    override fun onScan(
        value: String, corners: ScannedCodeCorners, type: ScannedCodeType
    ) {
        // The frame's bounds in its parent's coordinates; Rect.contains includes left and top but
        // excludes right and bottom.
        val barcodeFrameRect = Rect(
            findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).left,
            findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).top,
            findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).right,
            findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).bottom
        )

        val info = DecoderScanInfo(ScannedCode(value, type), corners, Instant.now())

        val isInArea = barcodeFrameRect.contains(
            corners.center.x, corners.center.y
        )

        // Every scan restarts both timers, including scans outside the frame, so focus is kept
        // while any code keeps being seen.
        mHandler.removeCallbacks(mTimeoutRunnable)
        mHandler.postDelayed(mTimeoutRunnable, SCANNER_TIMEOUT)
        mHandler.removeCallbacks(mAutoScanTimeoutRunnable)
        mHandler.postDelayed(mAutoScanTimeoutRunnable, AUTO_SCAN_TIMEOUT)

        // lastResultInstant moves on every scan, so a code seen at 0, 600 and 1200 ms is reported
        // only at 0, because each gap is under 1000 ms; a different value is always reported.
        if (mLastResult != value || Duration.between(
                lastResultInstant, Instant.now()
            ).toMillis() >= REPEATED_SCAN_DETECTION_DELAY
        ) {
            mScanListener?.onDetect(ScannedCode(value, type))
        }

        mLastResult = value
        lastResultInstant = Instant.now()

        // Only an in-frame scan of a different value moves focus; out-of-frame scans leave the
        // focused code alone.
        val previouslyFocusedScanInfo = currentlyFocusedScanInfo
        if (isInArea && previouslyFocusedScanInfo != null && previouslyFocusedScanInfo.scannedCode.value != value) {
            stateMachine.onLoseFocus(previouslyFocusedScanInfo)
        }

        stateMachine.onCodeDetected(info, isInArea)

        if (isInArea) {
            // An in-frame rescan of the focused value refreshes its corners and instant without a
            // second onGainFocus.
            if (currentlyFocusedScanInfo?.scannedCode?.value != value) {
                stateMachine.onGainFocus(info)
            }
            currentlyFocusedScanInfo = info
        }
    }

    /**
     * The beep preference defaults to enabled when unset and is read through ContextProvider's
     * context, not the view's.
     */
    fun playScanSound() {
        if (PreferencesUtil.of(ContextProvider.getContext()).getBool(R.string.scan_beep_enabled_key, true)) {
            mScanProvider?.playBeepSound()
        }
    }

    /**
     * The loading view stays up until startScanning's queued hide runs.
     */
    fun prepareScanning() {
        if (!mIsCameraPreviewing) {
            findViewById<FrameLayout>(R.id.lsvLoadingView).visibility = View.VISIBLE
        }
    }

    /**
     * For the same value, returns whichever info has the later detectionInstant; e.g. focused at
     * 10 ms and info at 5 ms returns the focused one. For a different value or no focused code,
     * returns info unchanged.
     */
    fun scanInfoWithMostRecentCornersInsideFrame(info: DecoderScanInfo): DecoderScanInfo {
        return currentlyFocusedScanInfo?.let {
            if (it.scannedCode.value == info.scannedCode.value) {
                if (info.detectionInstant.isAfter(it.detectionInstant)) {
                    info
                } else {
                    it
                }
            } else {
                info
            }
        } ?: info
    }

    /**
     * Kept for providers built later, sent to the current provider, and the frame shape and ready
     * text are recomputed.
     */
    fun setAllowedCodeTypes(types: Array<ScannedCodeType>) {
        this.allowedCodeTypes = types
        mScanProvider?.setAllowedCodeTypes(types)
        updateBarcodeFrame()
    }

    /**
     * The flash button is hidden when the frame is gone or the device reports no camera flash.
     */
    fun setBarcodeFrameGone(gone: Boolean) {
        findViewById<ConstraintLayout>(R.id.lsvBarcodeFrameContainer).visibility =
            if (gone) View.GONE else View.VISIBLE
        findViewById<ImageButton>(R.id.lsvFlashBtn).visibility =
            if (gone || !context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.GONE else View.VISIBLE
    }

    /**
     * tintColor is a color resource id, resolved against this view's context.
     */
    fun setBarcodeHighlightTintColor(@ColorRes tintColor: Int) {
        ImageViewCompat.setImageTintList(
            findViewById<AppCompatImageView>(R.id.lsvBarcodeHighlightImageView),
            ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
        )
    }

    private fun showPausedStateView() {
        CommonAnimator(300)
            .showViews(findViewById<LinearLayout>(R.id.lsvPausedView))
            .start()
    }

    /**
     * Always resets the info text to READY. The container's constraints are cloned so only the
     * frame's width-to-height ratio and optional margins change before they are applied again.
     */
    private fun updateBarcodeFrame() {
        setScanInfoText(ScanInfoText.READY)

        ConstraintSet().apply {
            clone(findViewById<ConstraintLayout>(R.id.lsvBarcodeFrameContainer))
            setDimensionRatio(
                findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).id,
                if (showSquareCodeFrame) "1.5:1" else "2:1"
            )
            if (addTopAndBottomMargin) {
                setMargin(
                    findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).id,
                    ConstraintSet.TOP,
                    ConverterUtils.convertDpToPx(140f, context).toInt()
                )

                setMargin(
                    findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).id,
                    ConstraintSet.BOTTOM,
                    ConverterUtils.convertDpToPx(220f, context).toInt()
                )
            }
        }.let { findViewById<ConstraintLayout>(R.id.lsvBarcodeFrameContainer).setConstraintSet(it) }
    }

    /**
     * Runs the shared cancel animation on the error layout.
     */
    fun animateErrorCancel() {
        animateCancellingView(findViewById<ConstraintLayout>(R.id.lsvErrorLayout))
    }

    /**
     * Grab animation: the frame first moves, rotates and scales over the detected code in 200 ms
     * while the darkening fades in, then the code image fades in and feedback plays. After a 300
     * ms pause the frame springs back over 500 ms, toView fades in, and the callback runs.
     */
    fun animateGrabbingBarcode(scanInfo: DecoderScanInfo, toView: View, callback: () -> Unit) {
        mScanListener?.setUserInteractionEnabledWhileScanning(false)

        findViewById<ImageView>(R.id.lsvBarcodeImageView).setImageResource(scanInfo.scannedCode.type.drawableRes)
        findViewById<ImageView>(R.id.lsvSquareCodeLoadingImageView).setImageResource(scanInfo.scannedCode.type.drawableRes)

        // Only one loading image is visible: the square one for QR and Aztec, the barcode one for
        // all other types.
        findViewById<ImageView>(R.id.lsvBarcodeLoadingImageView).alpha =
            when (scanInfo.scannedCode.type) {
                ScannedCodeType.QR, ScannedCodeType.AZTEC -> 0f
                else -> 1f
            }

        findViewById<ImageView>(R.id.lsvSquareCodeLoadingImageView).alpha =
            when (scanInfo.scannedCode.type) {
                ScannedCodeType.QR, ScannedCodeType.AZTEC -> 1f
                else -> 0f
            }

        // p1 and p2 are the midpoints of the code's left and right edges, truncated to whole
        // pixels.
        val p1 = Point(
            ((scanInfo.corners.tl_x + scanInfo.corners.bl_x) / 2).toInt(),
            ((scanInfo.corners.tl_y + scanInfo.corners.bl_y) / 2).toInt()
        )
        val p2 = Point(
            ((scanInfo.corners.tr_x + scanInfo.corners.br_x) / 2).toInt(),
            ((scanInfo.corners.tr_y + scanInfo.corners.br_y) / 2).toInt()
        )
        // Example: p1 (100,200), p2 (300,220) gives atan(-20/-200) = atan(0.1), about 5.7°. atan
        // returns angles between -90° and 90°, so a code seen upside down gets the same rotation
        // as an upright one.
        val angle = atan((p1.y - p2.y).toDouble() / (p1.x - p2.x).toDouble())
        val width = distanceToPoint(p1, p2)

        // Midpoint distance over frame width; in the example about 201 px against a 400 px frame
        // gives about 0.50.
        val scaleX = (width / findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).width).toFloat()

        val width2 = distanceToPoint(
            Point(scanInfo.corners.tl_x.toInt(), scanInfo.corners.tl_y.toInt()),
            Point(scanInfo.corners.bl_x.toInt(), scanInfo.corners.bl_y.toInt())
        )
        // The left edge length over the frame height sets the vertical scale.
        val scaleY = (width2 / findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame).height).toFloat()

        AdditiveAnimator.animate(findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame))
            .setDuration(200)
            .rotation(Math.toDegrees(angle).toFloat())
            .scaleX(scaleX)
            .scaleY(scaleY)
            .centerX(scanInfo.corners.center.x)
            .centerY(scanInfo.corners.center.y)
            .target(findViewById<View>(R.id.lsvDarkeningView))
            .alpha(1f)
            .then()
            .target(findViewById<ImageView>(R.id.lsvBarcodeImageView))
            .setDuration(200)
            .alpha(1f)
            .addEndAction(AnimationEndListener { presentScanFeedback() })
            .thenWithDelay(300)
            .target(findViewById<ConstraintLayout>(R.id.lsvBarcodeFrame))
            .setDuration(500)
            .setInterpolator(OvershootInterpolator(2f))
            .rotation(0f)
            .scaleX(1f)
            .scaleY(1f)
            .translationX(0f)
            .translationY(0f)
            .target(toView)
            .alpha(1f)
            .target(findViewById<ImageView>(R.id.lsvBarcodeImageView))
            .alpha(0f)
            .addEndAction(AnimationEndListener { callback() })
            .start()
    }

    /**
     * Runs the shared cancel animation on the loading-product view.
     */
    fun animateLoadingCancel() {
        animateCancellingView(findViewById<ConstraintLayout>(R.id.lsvLoadingProductView))
    }

    /**
     * Shows the preview container at once, fades the loading view over 300 ms, then starts the
     * handover after a further 300 ms delay.
     */
    fun animatePreviewLoadingSuccess(scanPreviewItem: ScanPreviewItem, callback: () -> Unit) {
        findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer).alpha = 1f

        AdditiveAnimator.animate(findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer))
            .setDuration(300)
            .target(findViewById<ConstraintLayout>(R.id.lsvLoadingProductView))
            .alpha(0f)
            .addEndAction(AnimationEndListener {
                doPrepareGrabHandoverAnimation(scanPreviewItem, callback, 300)
            })
            .start()
    }

    /**
     * onGrabHandoverReady runs the callback, passes the product image and a reset Runnable to the
     * host, re-enables interaction, and shows the success text, in that order. Items that don't
     * shrink hand over at once; otherwise the background shrinks to the image and the title fades
     * out first.
     */
    fun doPrepareGrabHandoverAnimation(
        scanPreviewItem: ScanPreviewItem,
        callback: () -> Unit,
        startDelay: Long = 0
    ) {
        val onGrabHandoverReady = {
            callback()
            mScanListener?.onGrabFinished(
                scanPreviewItem,
                findViewById<AppCompatImageView>(R.id.lsvProductImageView),
                Runnable { resetViews() })
            mScanListener?.setUserInteractionEnabledWhileScanning(true)

            setScanInfoText(ScanInfoText.SUCCESSFUL)
        }

        if (!scanPreviewItem.shrinkToImageBeforeGrabHandover) { // if no grab-animation should apply
            onGrabHandoverReady()
            return
        }

        // Example for the translation: topMargin 16, image center 40 + 80/2 = 80, container center
        // 100 + 300/2 = 250 gives 16 + 80 - 250 = -154 px. The halves use integer division.
        AdditiveAnimator.animate(findViewById<View>(R.id.lsvScanPreviewBackgroundView))
            .setStartDelay(startDelay)
            .switchToDefaultInterpolator()
            .setDuration(200)
            .scaleX(
                findViewById<ImageView>(R.id.lsvProductImageView).width.toFloat() / findViewById<ConstraintLayout>(
                    R.id.lsvScanPreviewContainer
                ).width.toFloat()
            )
            .scaleY(
                findViewById<ImageView>(R.id.lsvProductImageView).height.toFloat() / findViewById<ConstraintLayout>(
                    R.id.lsvScanPreviewContainer
                ).height.toFloat()
            )
            .translationY((
                    (findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer)
                        .layoutParams as ConstraintLayout.LayoutParams)
                        .topMargin
                            + (findViewById<ImageView>(R.id.lsvProductImageView).y
                            + findViewById<ImageView>(R.id.lsvProductImageView).height / 2)
                            - (findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer).y
                            + findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer).height / 2)
                    )
            )
            .target(findViewById<TextView>(R.id.lsvProductTitleTextView))
            .alpha(0f)
            .addEndAction(AnimationEndListener {
                // The darkening fade starts alongside the handover rather than before it.
                AdditiveAnimator.animate(findViewById<View>(R.id.lsvDarkeningView))
                    .setDuration(300)
                    .alpha(0f)
                    .start()
                onGrabHandoverReady()
            })
            .start()
    }

    /**
     * Undoes the handover state so the next preview starts hidden and unscaled; the host receives
     * it as the grab handover complete Runnable.
     */
    private fun resetViews() {
        findViewById<ConstraintLayout>(R.id.lsvScanPreviewContainer).alpha = 0F
        findViewById<ImageView>(R.id.lsvBarcodeImageView).alpha = 0F
        findViewById<View>(R.id.lsvScanPreviewBackgroundView).scaleX = 1F
        findViewById<View>(R.id.lsvScanPreviewBackgroundView).scaleY = 1F
        findViewById<View>(R.id.lsvScanPreviewBackgroundView).translationY = 0F
        findViewById<TextView>(R.id.lsvProductTitleTextView).alpha = 1F
    }

    /**
     * Forwarded to the current provider only; nothing is stored on the view.
     */
    fun setPreferredFocusLength(preferredFocusLength: ScanProvider.PreferredFocusLength) {
        mScanProvider?.setPreferredFocusLength(preferredFocusLength)
    }

    /**
     * Stores both overrides; updateBarcodeFrame then shows the ready text at once.
     */
    fun setScanInfoText(ready: Int, success: Int) {
        this.readyScanInfoText = ready
        this.successScanInfoText = success

        updateBarcodeFrame()
    }

    /**
     * QR is checked before Aztec, so preferred AZTEC with allowed [QR] shows the QR text.
     */
    fun setScanInfoText(scanInfo: ScanInfoText) {
        when (scanInfo) {
            ScanInfoText.READY -> {
                val defaultText = when {
                    preferQRCode -> R.string.scan_info_qr_ready
                    preferAztecCode -> R.string.scan_info_aztec_ready
                    else -> R.string.scan_info_barcode_ready
                }

                findViewById<TextView>(R.id.lsvScanInfoTextView).setText(
                    readyScanInfoText ?: defaultText
                )
            }
            ScanInfoText.SUCCESSFUL -> {
                findViewById<TextView>(R.id.lsvScanInfoTextView).setText(
                    successScanInfoText ?: when {
                        preferQRCode -> R.string.scan_info_qr_successful
                        preferAztecCode -> R.string.scan_info_aztec_successful
                        else -> R.string.scan_info_barcode_successful
                    }
                )
            }
        }
    }


    fun setScanListener(scanListener: ScanListener) {
        mScanListener = scanListener
    }

    /**
     * Inflates the layout into this view, wires the flash, start and tap handlers, and builds the
     * provider during construction so a preview view exists before startScanning.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.scan_view_1_5, this, true)
        setBackgroundColor(Color.BLACK)

        findViewById<AppCompatImageButton>(R.id.lsvFlashBtn).apply {
            visibility = if (context.packageManager.hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_FLASH
                )
            ) View.VISIBLE else View.GONE
        }

        // The flag flips first so both the torch and the icon follow the new state.
        findViewById<AppCompatImageButton>(R.id.lsvFlashBtn).setOnClickListener {
            mFlashLightOn = !mFlashLightOn
            mScanProvider?.switchTorch(mFlashLightOn)
            findViewById<AppCompatImageButton>(R.id.lsvFlashBtn).setImageResource(
                if (mFlashLightOn) {
                    R.drawable.ic_flash_on
                } else {
                    R.drawable.ic_flash_off
                }
            )
        }

        // Resuming from the paused view restarts the two-minute timeout alongside decoding.
        findViewById<AppCompatButton>(R.id.lsvInactiveStartBtn)
            .setOnClickListener {
                mHandler.postDelayed(
                    mTimeoutRunnable,
                    SCANNER_TIMEOUT
                )
                mScanProvider?.startDecoding()
                hidePausedStateView(true)
            }

        hidePausedStateView(false)

        barcodeFinderView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Index 1 places it after the first inflated child in drawing order.
        addView(barcodeFinderView, 1)

        setBarcodeHighlightTintColor(R.color.scan_barcode_highlight)

        initScanProvider()

        // A tap anywhere on the view toggles the provider's focus.
        setOnClickListener {
            mScanProvider?.toggleFocus()
        }
    }

    /**
     * Starts the camera preview and the decoder.
     */
    fun startScanning() {
        // A repeated start is ignored until stopScanning runs.
        if (mIsScanning) {
            return
        }

        mIsScanning = true

        // Rebuilds the provider if another instance claimed the counter since this one last built
        // it.
        initScanProvider()

        if (findViewById<View>(R.id.lsvDarkeningView).alpha != 0f) {
            AdditiveAnimator.animate(findViewById<View>(R.id.lsvDarkeningView))
                .setDuration(300)
                .alpha(0f).start()
        }

        // The torch is set in one UI pass and the preview starts in a later one. The inner block
        // checks the scanning flag and counter ownership again, so a stop or another instance's
        // claim in between skips the start.
        ThreadUtils.enqueueOnUiThread(Runnable {
            mScanProvider?.switchTorch(mFlashLightOn)

            ThreadUtils.enqueueOnUiThread(Runnable {
                if (mIsScanning && mScanProviderUser == scanProviderUser) {
                    mScanProvider?.startCameraPreview()
                    mIsCameraPreviewing = true
                    mScanProvider?.startDecoding()
                }
            })
        })

        ThreadUtils.enqueueOnUiThread { findViewById<FrameLayout>(R.id.lsvLoadingView).visibility = View.GONE }

        mHandler.postDelayed(mTimeoutRunnable, SCANNER_TIMEOUT)
    }

    /**
     * Stops the decoder and the camera preview.
     */
    fun stopScanning() {
        // A repeated stop is ignored until startScanning runs.
        if (!mIsScanning) {
            return
        }

        mIsScanning = false

        mHandler.removeCallbacks(mTimeoutRunnable)

        hidePausedStateView(false)

        // Re-sends the allowed types and turns the torch off without changing mFlashLightOn.
        mScanProvider?.setAllowedCodeTypes(allowedCodeTypes)
        mScanProvider?.switchTorch(false)

        // Stops decoding and the preview only if no start has run since and this instance still
        // owns the shared counter.
        ThreadUtils.enqueueOnUiThread {
            if (!mIsScanning && mScanProviderUser == scanProviderUser) {
                mScanProvider?.stopDecoding()
                mScanProvider?.stopCameraPreview()
                mIsCameraPreviewing = false
            }
        }
    }
}
