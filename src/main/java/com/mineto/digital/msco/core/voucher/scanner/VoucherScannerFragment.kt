/*
 * Shows a full-screen voucher scanner built on ScanView, with a done button that asks the listener
 * to close the screen. Scanning runs only between onResume and onPause. Focus events go to
 * VoucherScannerViewModel, along with the callback that reports a loaded preview item. The model
 * is built with two fallback drawables read from the hosting activity. Each grab handover is
 * completed at once, and detections are not acted on here.
 */
package com.mineto.digital.msco.core.voucher.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentVoucherScannerBinding
import com.mineto.digital.msco.core.style.StylesheetProvider
import com.mineto.digital.msco.core.support.BaseFragment
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.util.viewLifecycleValues

open class VoucherScannerFragment : BaseFragment(), ScanView.ScanListener {

    interface VoucherScannerFragmentListener {
        fun onCloseVoucherScanner()
    }

    /**
     * Assigned in onCreateView, so rootView, onPause and onResume depend on that having run first.
     */
    protected var binding: MscoFragmentVoucherScannerBinding by viewLifecycleValues()

    /**
     * The factory reads its drawables through requireActivity, so the first access to viewModel
     * must happen while the fragment is attached.
     */
    private val viewModel: VoucherScannerViewModel by viewModels {
        VoucherScannerViewModel.factory(
            ContextCompat.getDrawable(requireActivity(), R.drawable.sc_voucher_fallback_background)!!,
            ContextCompat.getDrawable(requireActivity(), MscoImageProvider.instance.getImageResId(MscoImage.VOUCHER_FALLBACK))!!
        )
    }

    /**
     * Set by the controller; if it is null, a tap on the done button does nothing.
     */
    var listener: VoucherScannerFragmentListener? = null

    /**
     * The transition manager fades this view in and out.
     */
    override val rootView: View get() {
        return binding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = MscoFragmentVoucherScannerBinding.inflate(inflater, container, false)
        binding.doneButton.setIcon(MscoImage.CHECKMARK_DARK)
        binding.scanView.setScanListener(this)
        binding.scanView.setScanInfoText(R.string.sc_scan_voucher, R.string.sc_scan_voucher_success)
        binding.scanView.isAutoGrabbingEnabled = true

        binding.doneButton.applyButtonStyle(StylesheetProvider.stylesheet.dismissVoucherScannerButtonStyle)
        // Closing through the listener takes the same path as a back press in
        // VoucherScannerFragmentController.
        binding.doneButton.setOnClickListener { listener?.onCloseVoucherScanner() }
        return binding.root
    }

    override fun onTrackScreen() {
        Track.screenView(TrackingEvent.ScreenView.VoucherScanner)
    }

    override fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean) {
        // empty
    }

    override fun onDetect(code: ScannedCode) {
        // empty
    }

    override fun onFocus(scanInfo: DecoderScanInfo, previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback) {
        viewModel.onCodeFocus(scanInfo, previewItemUpdate)
    }

    /**
     * The callback runs right away, so the scan view never waits on this screen, and
     * scanPreviewItem and imageView are unused.
     */
    override fun onGrabFinished(scanPreviewItem: ScanPreviewItem, imageView: ImageView, grabHandoverCompleteCallback: Runnable) {
        grabHandoverCompleteCallback.run()
    }

    override fun onPause() {
        super.onPause()
        // Stopping here and starting in onResume keeps the scanner active only while the fragment
        // is resumed.
        binding.scanView.stopScanning()
    }

    override fun onResume() {
        super.onResume()
        binding.scanView.startScanning()
    }
}
