/*
 * Shows a QR scanner after payment and passes the first scanned exit code to the shared payment
 * view model. Scanning starts in onResume and whenever checkoutAuthorisationValid emits. It stops
 * in onPause and as soon as a code is detected, so each scan session hands over at most one code.
 * The toolbar's back navigation asks the view model to cancel, and the back icon is shown or
 * hidden from the cancellation state in paymentState. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.mineto.digital.msco.core.payment.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.mineto.digital.msco.core.databinding.MscoFragmentCheckoutPaymentBinding
import com.mineto.digital.msco.core.payment.CancellationState
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.scanner.DecoderScanInfo
import com.mineto.digital.msco.util.scanner.ScanPreviewItem
import com.mineto.digital.msco.util.scanner.ScanView
import com.mineto.digital.msco.util.scanner.ScannedCode
import com.mineto.digital.msco.util.scanner.ScannedCodeType
import com.mineto.digital.msco.util.scanner.provider.ScanProvider

internal class ScanExitCodeAfterPaymentFragment : PaymentFragment(), ScanView.ScanListener {

    private var _binding: MscoFragmentCheckoutPaymentBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, because
     * _binding is null outside that window.
     */
    private val binding get() = _binding!!

    override val contentHeight: Int
        get() = binding.root.height

    override val rootView: View
        get() = binding.root

    // ======================================= PRIVATE FUNCTIONS ======================================== //

    private fun setupToolbar() {
        binding.fcpToolbar.apply {
            setNavigationOnClickListener {
                paymentViewModel.onRequestPaymentCancellation()
            }
        }
    }

    /**
     * Does nothing: this screen never changes user interaction while scanning.
     */
    override fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean) = Unit

    // ======================================= LIFECYCLE FUNCTIONS ======================================== //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MscoFragmentCheckoutPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Pushes the toolbar down by the status bar height, so with a 24 px status bar the top
        // margin becomes 24 px. The insets are returned unchanged, so child views still receive
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())

            (binding.fcpToolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = insets.top
            windowInsets
        }

        with(binding.fcpScanView) {
            preferredCodeType = ScannedCodeType.QR
            setScanListener(this@ScanExitCodeAfterPaymentFragment)
        }

        with(paymentViewModel) {
            // The emitted value is not read, and every emission restarts scanning. This includes a
            // restart after onDetect has stopped it.
            checkoutAuthorisationValid.observe(viewLifecycleOwner, Observer { valid ->
                binding.fcpScanView.startScanning() // (re)start scanning
            })

            // Only these two cancellation states show a back arrow. Any other state clears the
            // icon.
            paymentState.observe(viewLifecycleOwner, Observer { state ->
                when (state.cancellationState) {
                    is CancellationState.ASK_BEFORE_CANCELLATION,
                    CancellationState.CANCELLATION_ALLOWED -> {
                        binding.fcpToolbar.setNavigationIcon(MscoImageProvider.instance.getImageResId(MscoImage.BACK_ARROW_COLORED))
                    }
                    else -> binding.fcpToolbar.setNavigationIcon(null)
                }
            })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        binding.fcpScanView.startScanning() // (re)start scanning
        Track.screenView(TrackingEvent.ScreenView.QrCodeScanner)
    }

    override fun onPause() {
        // Stops the camera scan before the fragment finishes pausing.
        binding.fcpScanView.stopScanning()
        super.onPause()
    }

    // ======================================= ScanListener IMPLEMENTATION ======================================== //

    override fun onDetect(code: ScannedCode) {
        // Stops scanning before the value is handed over, so later frames cannot report more
        // codes. Scanning resumes only in onResume or on the next checkoutAuthorisationValid
        // emission.
        binding.fcpScanView.stopScanning()
        paymentViewModel.onExitCodeScan(code.value)
    }

    override fun onFocus(scanInfo: DecoderScanInfo, previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback) {
    }

    override fun onGrabFinished(
        scanPreviewItem: ScanPreviewItem,
        imageView: ImageView,
        grabHandoverCompleteCallback: Runnable
    ) {
        // Nothing is shown for the grabbed preview, and the handover is completed at once so the
        // scanner is not left waiting.
        grabHandoverCompleteCallback.run()
    }

    override fun onTrackScreen() = Unit
}
