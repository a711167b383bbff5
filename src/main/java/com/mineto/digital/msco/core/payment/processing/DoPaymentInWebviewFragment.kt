/*
 * Hosts the processing-payment screen and keeps its toolbar and ProcessingPaymentView in step with
 * the view model's payment state. The view binding lives only between onCreateView and
 * onDestroyView, and observers are tied to viewLifecycleOwner so they stop with the view. Each
 * payment state change is handled by two observers: one shows or hides the back arrow, the other
 * chooses which content the processing view shows. Callbacks from the processing view, such as
 * submit, page loaded, cancel, failure and success, are passed straight to paymentViewModel.
 */
package com.mineto.digital.msco.core.payment.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentProcessingPaymentBinding
import com.mineto.digital.msco.core.payment.AddNativeFormPaymentState
import com.mineto.digital.msco.core.payment.CancellationState
import com.mineto.digital.msco.core.payment.DoPaymentInWebviewPaymentState
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.payment.PaymentState
import com.mineto.digital.msco.core.payment.ResolvePaymentState
import com.mineto.digital.msco.core.payment.SwitchToWebFormPaymentState
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider
import com.mineto.digital.msco.util.resource.ResourceError

/**
 * Shows the processing payment view and updates it according to the current payment state.
 */
class DoPaymentInWebviewFragment : PaymentFragment(), ProcessingPaymentView.ProcessingPaymentListener {

    /**
     * Holds the binding only while the view exists; it is cleared in onDestroyView so the fragment
     * does not keep a destroyed view hierarchy.
     */
    private var _binding: MscoFragmentProcessingPaymentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view-lifecycle code may
     * use it.
     */
    private val binding get() = _binding!!

    /**
     * Returns 0 until the root has been laid out.
     */
    override val contentHeight: Int
        get() = binding.root.height

    override val rootView: View
        get() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MscoFragmentProcessingPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreditCardSubmit() {
        paymentViewModel.onCreditCardSubmit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onInitialPageLoaded() {
        paymentViewModel.onInitialPageLoaded()
    }

    override fun onPaymentCancel() {
        paymentViewModel.onPaymentCancel()
    }

    override fun onPaymentFailure(type: ResourceError.Type) {
        paymentViewModel.onPaymentFailure(type)
    }

    override fun onPaymentSuccess() {
        // Success does not end the flow here; the view model waits for the next payment action
        // update and vibrates when it advances.
        paymentViewModel.waitForPaymentActionUpdate(successVibrateOnAdvance = true)
    }

    override fun onTrackScreen() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the navigation icon is cleared, the toolbar shows no navigation button, so this
        // cancellation request can only come while cancellation is allowed or must be confirmed.
        binding.fppToolbar.setNavigationOnClickListener {
            paymentViewModel.onRequestPaymentCancellation()
        }

        // Keep the toolbar below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            (binding.fppToolbar.layoutParams as MarginLayoutParams).topMargin = systemInsets.top
            // The insets are returned unchanged, so they are not consumed here.
            insets
        }

        binding.fppProcessingPaymentView.setProcessingPaymentListener(this)

        paymentViewModel.allowRealPayment.observe(viewLifecycleOwner) {
            // A null value is ignored, so the view keeps its last setting.
            if (it != null) {
                binding.fppProcessingPaymentView.setAllowRealPayment(it)
            }
        }

        paymentViewModel.paymentState.observe(viewLifecycleOwner) {
            // ASK_BEFORE_CANCELLATION is matched by type, while CANCELLATION_ALLOWED is matched by
            // equality; any other cancellation state hides the back arrow.
            if (it.cancellationState is CancellationState.ASK_BEFORE_CANCELLATION || it.cancellationState == CancellationState.CANCELLATION_ALLOWED) {
                binding.fppToolbar.setNavigationIcon(
                    MscoImageProvider.instance
                        .getImageResId(MscoImage.BACK_ARROW_COLORED)
                )
            } else {
                binding.fppToolbar.navigationIcon = null
            }
        }

        // This observer is registered after the icon observer, so for each state the toolbar is
        // updated before the content changes.
        paymentViewModel.paymentState.observe(viewLifecycleOwner) { state: PaymentState ->
            when (state) {
                is DoPaymentInWebviewPaymentState -> {
                    // A new redirect response starts processing in the view; states not listed
                    // below leave the current content unchanged.
                    binding.fppProcessingPaymentView.processPayment(state.paymentRedirectResponse)
                }

                is AddNativeFormPaymentState -> {
                    binding.fppProcessingPaymentView.showCreditCard(getString(R.string.sc_cart_pay), getString(R.string.sc_payment_card_info_message))
                }

                is ResolvePaymentState -> {
                    binding.fppProcessingPaymentView.showWaitingForPaymentResolution(getString(R.string.sc_payment_processing_message))
                }

                is SwitchToWebFormPaymentState -> {
                    binding.fppProcessingPaymentView.showWebView()
                }
                else -> Unit
            }
        }
    }
}
