/*
 * Shows the error screen for a failed order download and lets the user retry or abandon it through
 * the activity-scoped PaymentViewModel. The orderDownloadResponse observer drives the screen.
 * LOADING disables the retry button and shows the progress bar. ERROR picks a connection or
 * generic message. Any other status shows the payment consumer message or an unknown-error text.
 * The ERROR branch and the other-status branch both re-enable retry.
 */
package com.lorrilix.core.payment.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.lorrilix.core.networking.payment.PaymentStatus
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.util.resource.ResourceError
import com.lorrilix.util.resource.ResourceStatus
import resources.StringResources
import databinding.ErrorDownloadingOrderBinding

internal class ErrorDownloadingOrderFragment : PaymentFragment() {

    private val viewModel: PaymentViewModel by activityViewModels()

    private var _binding: ErrorDownloadingOrderBinding? = null
    private val binding: ErrorDownloadingOrderBinding
        get() = _binding!!

    private fun setupToolbar() {
        binding.fedoToolbar.setNavigationOnClickListener {
            viewModel.onRequestPaymentCancellation()
        }
    }

    private fun showLoading() {
        binding.fedoTryAgainBtn.isEnabled = false
        // The label is cleared so that only the progress bar indicates the pending retry.
        binding.fedoTryAgainBtn.text = ""
        binding.fedoLoadingPb.isVisible = true
    }

    private fun showTryAgain() {
        binding.fedoTryAgainBtn.isEnabled = true
        // Restores the label that showLoading cleared, together with the enabled state.
        binding.fedoTryAgainBtn.setText(StringResources.error_download_order_try_again_button)
        binding.fedoLoadingPb.isVisible = false
    }

    override fun getContentHeight(): Int = binding.root.height

    override fun getRootView(): View = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ErrorDownloadingOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onTrackScreen() {
        /* no-op */
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
        binding.fedoInfoView.setInfoMessage(StringResources.error_order_corrupted_title)

        binding.fedoAbandonBtn.setOnClickListener {
            viewModel.onAbandonedDownloadingOrder()
        }

        binding.fedoTryAgainBtn.setOnClickListener { viewModel.onRetryDownloadingOrder() }

        // The icon is removed after setupToolbar has attached the cancellation listener, so the
        // toolbar offers no cancel button on this screen.
        binding.fedoToolbar.navigationIcon = null

        viewModel.orderDownloadResponse.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                ResourceStatus.LOADING -> showLoading()
                ResourceStatus.ERROR -> {
                    // A null error or any type other than CONNECTION falls through to the generic
                    // corrupted-order message.
                    when (resource.error?.type) {
                        ResourceError.Type.CONNECTION -> {
                            binding.fedoMessageTxt.setText(StringResources.error_order_corrupted_connection_error)
                        }
                        else -> {
                            binding.fedoMessageTxt.setText(StringResources.error_order_corrupted_messagetext)
                        }
                    }
                    showTryAgain()
                }
                else -> {
                    // Handles every status other than LOADING and ERROR. A FAILURE carrying a
                    // consumer message shows that message, while a FAILURE with a null message, or
                    // any other paymentStatus, shows the UNKNOWN error text.
                    if (resource.value?.paymentStatus == PaymentStatus.FAILURE && resource.value?.paymentConsumerMessage != null) {
                        binding.fedoMessageTxt.text = resource.value?.paymentConsumerMessage
                    } else {
                        binding.fedoMessageTxt.text =
                            ResourceError.getError(ResourceError.Type.UNKNOWN).message
                    }
                    showTryAgain()
                }
            }
        }
    }
}
