/*
 * Hosts the payment-processing screen, passing events from its ProcessingPaymentView on to the
 * activity-scoped PaymentViewModel and drawing what that view model publishes. Callbacks from the
 * view (submit, page load, cancel, failure, success) go to the view model. Two observers on
 * paymentState then drive the UI: one shows or hides the toolbar's back icon, and the other
 * switches the processing view between web payment, credit card form, waiting and web view. The
 * binding exists only between onCreateView and onDestroyView, and every observer is tied to
 * viewLifecycleOwner so it stops with the view.
 */
package com.lorrilix.core.payment.processing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import com.lorrilix.core.payment.AddNativeFormPaymentState
import com.lorrilix.core.payment.CancellationState
import com.lorrilix.core.payment.DoPaymentInWebviewPaymentState
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.payment.ResolvePaymentState
import com.lorrilix.core.payment.SwitchToWebFormPaymentState
import com.lorrilix.util.resource.ResourceError
import resources.DrawableResources
import resources.StringResources
import databinding.DoPaymentInWebviewBinding

internal class DoPaymentInWebviewFragment : PaymentFragment(), ProcessingPaymentView.ProcessingPaymentListener {

    /**
     * activityViewModels gives the same PaymentViewModel instance as other fragments in the host
     * activity, so payment state outlives this fragment's view.
     */
    private val viewModel: PaymentViewModel by activityViewModels()

    private var _binding: DoPaymentInWebviewBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    private fun setupToolbar() {
        binding.fppToolbar.setNavigationOnClickListener {
            // A tap only asks the view model to cancel, and the fragment is not popped here;
            // whether the icon appears at all is set by the cancellationState observer below.
            viewModel.onRequestPaymentCancellation()
        }
    }

    /**
     * Reads the measured root height, which is 0 until the view has been laid out.
     */
    override fun getContentHeight(): Int = binding.root.height

    override fun getRootView(): View = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DoPaymentInWebviewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreditCardSubmit() {
        viewModel.onCreditCardSubmit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the reference lets the old view hierarchy be collected while the fragment
        // instance itself stays alive.
        _binding = null
    }

    override fun onInitialPageLoaded() {
        viewModel.onInitialPageLoaded()
    }

    override fun onPaymentCancel() {
        viewModel.onPaymentCancel()
    }

    override fun onPaymentFailure(type: ResourceError.Type) {
        viewModel.onPaymentFailure(type = type)
    }

    override fun onPaymentSuccess() {
        // Success from the web flow does not finish the payment here; it makes the view model wait
        // for a payment action update, as a first attempt rather than a retry.
        viewModel.waitForPaymentActionUpdate(isRetry = false)
    }

    /**
     * No screen tracking is done for this fragment.
     */
    override fun onTrackScreen() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        // ensure that the status bar height is applied to the toolbar's top margin
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
            (binding.fppToolbar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = systemBarsInsets.top
            }
            // The insets are returned unconsumed, so child views still get them.
            insets
        }

        binding.processingPaymentView.setProcessingPaymentListener(this)

        viewModel.allowRealPayment.observe(viewLifecycleOwner) { allowRealPayment ->
            if (allowRealPayment != null) {
                binding.processingPaymentView.setAllowRealPayment(allowRealPayment)
            }
        }

        viewModel.paymentState.observe(viewLifecycleOwner) { paymentState ->
            when (paymentState.cancellationState) {
                CancellationState.ASK_BEFORE_CANCELLATION,
                CancellationState.CANCELLATION_ALLOWED -> {
                    binding.fppToolbar.setNavigationIcon(DrawableResources.back_icon)
                }
                else -> {
                    binding.fppToolbar.navigationIcon = null
                }
            }
        }

        viewModel.paymentState.observe(viewLifecycleOwner) { paymentState ->
            when (paymentState) {
                is DoPaymentInWebviewPaymentState -> {
                    binding.processingPaymentView.processPayment(paymentState.paymentRedirectResponse)
                }
                is AddNativeFormPaymentState -> {
                    binding.processingPaymentView.showCreditCard(
                        title = getString(StringResources.title_recheckout_credit_card),
                        message = getString(StringResources.recheckout_add_credit_card_info)
                    )
                }
                is ResolvePaymentState -> {
                    binding.processingPaymentView.showWaitingForPaymentResolution(
                        message = getString(StringResources.waiting_for_payment_status_update)
                    )
                }
                is SwitchToWebFormPaymentState -> {
                    binding.processingPaymentView.showWebView()
                }
            }
        }
    }
}
