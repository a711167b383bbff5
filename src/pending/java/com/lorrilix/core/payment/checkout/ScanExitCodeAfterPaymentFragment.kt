/*
 * Runs a payment step that scans a QR exit code with the ScanView and passes the decoded value to
 * the activity-scoped PaymentViewModel. onViewCreated limits the scanner to QR codes with far
 * focus and makes this fragment its listener. Scanning starts in onResume and stops in onPause.
 * onDetect stops scanning and forwards the value, and each checkoutAuthorisationValid emission
 * starts scanning again. The toolbar's close icon follows the cancellation state in paymentState,
 * and tapping it requests cancellation.
 */
package com.lorrilix.core.payment.checkout

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.lorrilix.core.payment.CancellationState
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.scanner.DecoderScanInfo
import com.lorrilix.util.scanner.ScanPreviewItem
import com.lorrilix.util.scanner.ScanView
import com.lorrilix.util.scanner.ScannedCode
import com.lorrilix.util.scanner.ScannedCodeType
import com.lorrilix.util.scanner.provider.ScanProvider
import resources.DrawableResources
import databinding.ScanExitCodeAfterPaymentBinding

internal class ScanExitCodeAfterPaymentFragment : PaymentFragment(), ScanView.ScanListener {

    private val viewModel: PaymentViewModel by activityViewModels()

    private var _binding: ScanExitCodeAfterPaymentBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView, so it is only touched from
     * view callbacks and view-lifecycle observers.
     */
    private val binding: ScanExitCodeAfterPaymentBinding
        get() = _binding!!

    private fun setupToolbar() {
        binding.fcpToolbar.setNavigationOnClickListener {
            viewModel.onRequestPaymentCancellation()
        }
    }

    override fun getContentHeight(): Int = binding.root.height

    override fun getRootView(): View = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ScanExitCodeAfterPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDetect(code: ScannedCode) {
        // Scanning stays stopped after a detection until onResume runs or
        // checkoutAuthorisationValid emits, so one scan produces one onExitCodeScan call until
        // then.
        binding.scanView.stopScanning()
        viewModel.onExitCodeScan(code.value)
    }

    override fun onFocus(
        scanInfo: DecoderScanInfo,
        previewItemUpdate: ScanView.ScanPreviewItemLoadedCallback
    ) {
        // no-op
    }

    override fun onGrabFinished(
        scanPreviewItem: ScanPreviewItem,
        imageView: ImageView,
        grabHandoverCompleteCallback: Runnable
    ) {
        // The handover is completed at once without using the preview item or image view.
        grabHandoverCompleteCallback.run()
    }

    override fun onPause() {
        // Paired with startScanning in onResume, so the scanner runs only while the fragment is
        // resumed.
        binding.scanView.stopScanning()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.scanView.startScanning()
        // The screen view is tracked here on every resume, which is why onTrackScreen does
        // nothing.
        Track.screenView(TrackingEvent.ScreenView.QrCodeScanner)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // Push the toolbar below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars())
            (binding.fcpToolbar.layoutParams as ViewGroup.MarginLayoutParams).topMargin = bars.top
            windowInsets
        }

        binding.scanView.apply {
            allowedCodeTypes = arrayOf(ScannedCodeType.QR)
            preferredFocusLength = ScanProvider.PreferredFocusLength.FAR
            scanListener = this@ScanExitCodeAfterPaymentFragment
        }

        // The emitted value is ignored, and every emission restarts scanning that onDetect
        // stopped.
        viewModel.checkoutAuthorisationValid.observe(viewLifecycleOwner) {
            binding.scanView.startScanning()
        }

        viewModel.paymentState.observe(viewLifecycleOwner) { paymentState ->
            when (paymentState.cancellationState) {
                CancellationState.CANCELLATION_ALLOWED,
                CancellationState.ASK_BEFORE_CANCELLATION -> {
                    binding.fcpToolbar.setNavigationIcon(DrawableResources.ic_close)
                }
                else -> {
                    binding.fcpToolbar.navigationIcon = null
                }
            }
        }
    }

    override fun onTrackScreen() {
        // no-op
    }

    override fun setUserInteractionEnabledWhileScanning(isEnabled: Boolean) {
        // no-op
    }
}
