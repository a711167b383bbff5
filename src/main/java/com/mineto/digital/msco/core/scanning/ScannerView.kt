/*
 * Wraps the inflated scan view, sets it up at construction and passes its scan callbacks on to an
 * optional ScannerViewListener, logging each detected code as a tracking action first. show and
 * hide animate the content layout and flip mIsShown at once. Their end actions check that flag
 * again, so an animation that finishes late never starts scanning after hide, or turns clicks off
 * after show. The info views, onPause and onResume only act while the view is shown.
 */
package com.mineto.digital.msco.core.scanning

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import at.wirecube.additiveanimations.additive_animator.AdditiveAnimator

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoLayoutScannerViewBinding
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.scanner.ScannerInfoViewType

class ScannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr),
    ScanView.ScanListener {

    /**
     * Inflates the generated binding with this view as the parent, so the scan view and content
     * layout sit inside this ConstraintLayout.
     */
    private val binding = MscoLayoutScannerViewBinding.inflate(LayoutInflater.from(context), this)

    var scannerViewListener: ScannerViewListener? = null

    /**
     * Starts true. It is set before any animation begins, so end actions and lifecycle calls
     * always see the latest show or hide request.
     */
    private var mIsShown: Boolean = true

    internal var didOpenPermissionSettings: Boolean
        get() = binding.lsvScanView.didOpenPermissionSettings
        set(value) {
            binding.lsvScanView.didOpenPermissionSettings = value
        }

    val scanFrame: View get() = binding.lsvScanView.autoScanFrame

    init {
        binding.lsvScanView.setScanListener(this)

        // A boolean resource picks the preferred code type: true gives QR, false gives EAN_13.
        val preferQrCode = resources.getBoolean(R.bool.sc_prefer_qr_code_scanning)
        binding.lsvScanView.preferredCodeType = if (preferQrCode) ScannedCodeType.QR else ScannedCodeType.EAN_13
        binding.lsvScanView.addTopAndBottomMargin = true
        binding.lsvScanView.isAutoGrabbingEnabled = true
    }

    fun enableManualEanInput(manualEanInputPresenter: ScanView.ManualEanInputPresenter) {
        binding.lsvScanView.enableManualEanInput(manualEanInputPresenter)
    }

    override fun onDetect(code: ScannedCode) {
        // Tracking runs before forwarding, so a code is logged even when no listener is set.
        Track.action(TrackingEvent.Action.CodeScanned(code))
        scannerViewListener?.onDetect(code)
    }

    override fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean) {
        scannerViewListener?.setUserInteractionEnabledWhileScanning(isEnabled)
    }

    override fun onFocus(scanInfo: DecoderScanInfo, previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback) {
        scannerViewListener?.onFocus(scanInfo, previewItemUpdate)
    }

    override fun onGrabFinished(scanPreviewItem: ScanPreviewItem, imageView: ImageView, grabHandoverCompleteCallback: Runnable) {
        scannerViewListener?.onGrabFinished(scanPreviewItem, imageView, grabHandoverCompleteCallback)
    }

    /**
     * Scanning stops at once, but the scan view only stops being clickable and focusable when the
     * animation ends.
     */
    fun hide(animationBuilder: (View) -> AdditiveAnimator) {
        mIsShown = false
        stopScanning()

        animationBuilder(binding.lsvContentLyt)
            .addEndAction {
                // If show() was called while this animation ran, mIsShown is true again and the
                // click state is left alone.
                if (!mIsShown) {
                    binding.lsvScanView.isClickable = false
                    binding.lsvScanView.isFocusable = false
                }
            }
            .start()
    }

    /**
     * The scan view is prepared right away, and scanning only starts once the show animation has
     * finished.
     */
    fun show(animationBuilder: (View) -> AdditiveAnimator) {
        mIsShown = true

        binding.lsvScanView.prepareScanning()

        animationBuilder(binding.lsvContentLyt).addEndAction {
            if(mIsShown) {
                startScanning()
            }
        }.start()
    }

    /**
     * Does nothing while hidden, so onButtonClick is never handed to the scan view then.
     */
    fun showCameraPermissionDeniedView(onButtonClick: () -> Unit) {
        if(mIsShown) {
            binding.lsvScanView.showInfoView(ScannerInfoViewType.CAMERA_PERMISSION_DENIED, onButtonClick)
        }
    }

    fun showSiteExitedView(onButtonClick: () -> Unit) {
        if(mIsShown) {
            binding.lsvScanView.showInfoView(ScannerInfoViewType.SITE_EXITED, onButtonClick)
        }
    }

    fun hideInfoView() {
        if(mIsShown) {
            binding.lsvScanView.hideInfoView()
        }
    }

    /**
     * Also makes the scan view clickable and focusable again, undoing the end action of hide.
     */
    fun startScanning() {
        binding.lsvScanView.startScanning()

        binding.lsvScanView.isClickable = true
        binding.lsvScanView.isFocusable = true
    }

    fun stopScanning() {
        binding.lsvScanView.stopScanning()
    }

    /**
     * Calls the scan view directly without touching mIsShown, so onResume restarts scanning only
     * if the view is still shown.
     */
    fun onPause() {
        if(mIsShown) {
            binding.lsvScanView.stopScanning()
        }
    }

    fun onResume() {
        if(mIsShown) {
            binding.lsvScanView.startScanning()
        }
    }
}
