/*
 * Wraps the inner scan view in an overlay layout. It registers itself as that view's scan listener
 * and forwards detect, focus, grab and interaction callbacks to scannerViewListener, first
 * reporting tutorial events and tracking where relevant. The mIsShown flag is shared by show/hide
 * and onPause/onResume, so a hidden scanner is not restarted by a resume and a stale animation end
 * does not undo a newer show or hide. Overlay views go into contentLayout, and the search button
 * must be added before the thumbnail list for the list to stack below it.
 */
package com.lorrilix.core.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import at.wirecube.additiveanimations.additive_animator.f_2
import at.wirecube.additiveanimations.additive_animator.i_2
import com.lorrilix.core.shopping_list.thumbnails.ThumbnailShoppingListView
import com.lorrilix.core.support.preference.LorrilixSettings
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.core.tutorial.TutorialCoordinator
import com.lorrilix.core.tutorial.TutorialEvent
import com.lorrilix.core.tutorial.TutorialEventInfoKey
import com.lorrilix.core.tutorial.TutorialSource
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.scanner.ScannedCodeType
import com.lorrilix.util.scanner.provider.ScanProvider
import com.lorrilix.util.util.ViewUtils
import res.BoolRes
import res.DimenRes
import res.IdRes
import res.LayoutRes
import kotlin.jvm.JvmOverloads

class ScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ScanView.ScanListener, TutorialSource {

    /**
     * Receives every forwarded scan callback; while null, detections are still sent to the
     * tutorial and tracking but go no further.
     */
    var scannerViewListener: ScannerViewListener? = null

    /**
     * Set by addShowNoBarcodeSearchButton and read by addThumbnailShoppingListView to decide where
     * the list is anchored.
     */
    private var noBarcodeSearchButton: View? = null

    /**
     * Starts true, is cleared by hide and set by show; pause, resume and both animation end
     * actions check it before touching the scanner.
     */
    private var mIsShown = true

    /**
     * Looked up on every access, so it only resolves after the layout is inflated in init.
     */
    private val scanView: ScanView
        get() = findViewById(IdRes.lsvScanView)

    private val contentLayout: ConstraintLayout
        get() = findViewById(IdRes.lsvContentLyt)

    init {
        // Inflation must come first because every scanView access below depends on the inflated
        // children; attachToRoot true makes them children of this layout.
        LayoutInflater.from(context).inflate(LayoutRes.scannerView, this, true)
        scanView.scanListener = this

        // A boolean resource picks the preferred type: true gives QR, false gives EAN_13.
        scanView.preferredCodeType = when (resources.getBoolean(BoolRes.preferQrCode)) {
            true -> ScannedCodeType.QR
            false -> ScannedCodeType.EAN_13
        }

        // Allowed code types are read from settings once, at construction.
        scanView.allowedCodeTypes = LorrilixSettings.from(context).allowedScannedCodeTypes

        scanView.setAddTopAndBottomMargin(true)
    }

    fun getScanFrame(): View? {
        return scanView.autoScanFrame
    }

    fun addShowNoBarcodeSearchButton(button: View) {
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topToTop = contentLayout.id
        // Pushes the button below the status bar by its height plus the overlay margin; the start
        // and end constraints center it horizontally.
        layoutParams.topMargin =
            ViewUtils.statusBarHeight(context) + resources.getDimensionPixelSize(DimenRes.scannerOverlayMargin)
        layoutParams.startToStart = contentLayout.id
        layoutParams.endToEnd = contentLayout.id

        contentLayout.addView(button, layoutParams)

        this.noBarcodeSearchButton = button
    }

    fun addThumbnailShoppingListView(view: ThumbnailShoppingListView) {
        val layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // With a button present, the list goes under it with only the overlay margin, since the
        // button already clears the status bar; otherwise it takes the same top offset the button
        // would have.
        if (noBarcodeSearchButton != null) {
            layoutParams.topToBottom = noBarcodeSearchButton!!.id
            layoutParams.topMargin = resources.getDimensionPixelSize(DimenRes.scannerOverlayMargin)
        } else {
            layoutParams.topToTop = contentLayout.id
            layoutParams.topMargin =
                ViewUtils.statusBarHeight(context) + resources.getDimensionPixelSize(DimenRes.scannerOverlayMargin)
        }

        contentLayout.addView(view, layoutParams)
    }

    fun startScanning() {
        scanView.startScanning()
        // Restores the clickable and focusable state that the end of a hide animation switches
        // off.
        scanView.isClickable = true
        scanView.isFocusable = true
    }

    fun stopScanning() {
        scanView.stopScanning()
    }

    /**
     * Order is tutorial event with the current scan frame, then tracking, then the listener.
     */
    override fun onDetect(code: ScannedCode) {
        TutorialCoordinator.getInstance().handleEvent(
            this, TutorialEvent.SCAN_DETECTED, hashMapOf(
                TutorialEventInfoKey.SCAN_FRAME to scanView.autoScanFrame
            )
        )
        Track.action(TrackingEvent.Action.CodeScanned(code))
        scannerViewListener?.onDetect(code)
    }

    /**
     * Focus is reported to the tutorial as SCAN_COMPLETED; the preview callback is handed to the
     * listener unchanged.
     */
    override fun onFocus(scanInfo: DecoderScanInfo, callback: ScanView.ScanPreviewItemLoadedCallback) {
        TutorialCoordinator.getInstance().handleEvent(
            this, TutorialEvent.SCAN_COMPLETED, hashMapOf(
                TutorialEventInfoKey.SCAN_FRAME to scanView.autoScanFrame
            )
        )

        scannerViewListener?.onFocus(scanInfo, callback)
    }

    override fun onGrabFinished(
        scanPreviewItem: ScanPreviewItem,
        imageView: ImageView,
        grabHandoverCompleteCallback: Runnable
    ) {
        scannerViewListener?.onGrabFinished(
            scanPreviewItem, imageView, grabHandoverCompleteCallback
        )
    }

    fun setScanMode(scanMode: ScanView.ScanMode) {
        scanView.setScanMode(scanMode)
    }

    override fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean) {
        scannerViewListener?.setUserInteractionEnabledWhileScanning(isEnabled)
    }

    /**
     * Only a shown scanner is stopped here; a hidden one was already stopped by hide.
     */
    fun onPause() {
        if (mIsShown) {
            scanView.stopScanning()
        }
    }

    fun onResume() {
        if (mIsShown) {
            // After restarting, focus length is set to NEAR on each resume.
            scanView.startScanning()
            scanView.setPreferredFocusLength(ScanProvider.PreferredFocusLength.NEAR)
        }
    }

    fun hide(animationBuilder: (View) -> f_2) {
        // The flag is cleared before the animation starts, so a pending show end action sees it
        // and skips startScanning; scanning stops at once rather than after the animation.
        mIsShown = false
        stopScanning()
        animationBuilder(contentLayout).addEndAction(object : i_2() {
            // Runs whether or not the animation was canceled; the flag check keeps a show issued
            // meanwhile from being left with a non-clickable scanner.
            override fun onAnimationEnd(wasCanceled: Boolean) {
                // Only disable interaction if the view was not shown again meanwhile
                if (!mIsShown) {
                    scanView.isClickable = false
                    scanView.isFocusable = false
                }
            }
        }).start()
    }

    fun show(animationBuilder: (View) -> f_2) {
        mIsShown = true
        // Scanning is only prepared now; it starts in the end action, and only if no hide came in
        // between.
        scanView.prepareScanning()
        animationBuilder(contentLayout).addEndAction(object : i_2() {
            override fun onAnimationEnd(wasCanceled: Boolean) {
                if (mIsShown) {
                    startScanning()
                }
            }
        }).start()
    }

}
