/*
 * Shows an error screen for a failed order download and lets the user retry or give up through the
 * payment view model. The screen observes orderDownloadResponse. A loading resource disables and
 * blanks the retry button behind a progress bar. Every other result writes a message and enables
 * retry again. The message comes from the error type, or from the order's consumer message when
 * the payment status is FAILURE, and falls back to the generic unknown-error text.
 */
package com.mineto.digital.msco.core.payment.error

import com.mineto.digital.msco.core.networking.payment.response.OrderResponse
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentErrorDownloadingOrderBinding
import com.mineto.digital.msco.core.networking.payment.PaymentStatus
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.resource.ResourceError
import com.mineto.digital.msco.util.resource.ResourceStatus

internal class ErrorDownloadingOrderFragment : PaymentFragment() {

    private var _binding: MscoFragmentErrorDownloadingOrderBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    override val contentHeight: Int
        get() = binding.root.height

    override val rootView: View
        get() = binding.root

    // ======================================= PRIVATE FUNCTIONS ======================================== //

    private fun showLoading() {
        // Disabling and blanking the button while loading stops a second retry from being sent
        // before the first one answers.
        binding.apply {
            fedoTryAgainBtn.isEnabled = false
            fedoTryAgainBtn.text = ""
            fedoLoadingPb.visibility = View.VISIBLE
        }
    }

    /**
     * Undoes showLoading: it restores the label, re-enables the button and hides the spinner.
     */
    private fun showTryAgain() {
        binding.apply {
            fedoTryAgainBtn.isEnabled = true
            fedoTryAgainBtn.setText(R.string.sc_try_again)
            fedoLoadingPb.visibility = View.GONE
        }
    }

    private fun setupToolbar() {
        binding.fedoToolbar.apply {
            setNavigationOnClickListener {
                paymentViewModel.onRequestPaymentCancellation()
            }
        }
    }

    // ======================================= LIFECYCLE FUNCTIONS ======================================== //

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MscoFragmentErrorDownloadingOrderBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fedoIconImg.setMscoImage(MscoImage.RECEIPT_DOWNLOAD_ERROR)

        setupToolbar()

        binding.fedoInfoLyt.setInfoMessage(R.string.sc_payment_error_downloading_order_info_message)

        binding.fedoDoneBtn.setOnClickListener { paymentViewModel.onAbandonedDownloadingOrder() }
        binding.fedoTryAgainBtn.setOnClickListener { paymentViewModel.onRetryDownloadingOrder() }

        // Hides the back icon; the click listener set in setupToolbar stays attached.
        with(binding.fedoToolbar) {
            setNavigationIcon(null)
        }

        with(paymentViewModel) {
            orderDownloadResponse.observe(viewLifecycleOwner) { resource ->
                when (resource?.status) {
                    ResourceStatus.LOADING -> showLoading()
                    ResourceStatus.ERROR -> {
                        // CONNECTION errors get the connection message. Every other type,
                        // including a null error, gets the server message.
                        when (resource?.error?.type) {
                            ResourceError.Type.CONNECTION ->
                                binding.fedoMessageTxt.setText(R.string.sc_payment_error_downloading_order_connection)
                            else ->
                                binding.fedoMessageTxt.setText(R.string.sc_payment_error_downloading_order_server)
                        }
                        showTryAgain()
                    }
                    else -> {
                        // The else branch covers success and any status other than LOADING or
                        // ERROR. A consumer message is used only when the value is an
                        // OrderResponse whose paymentStatus is FAILURE. For example, a FAILURE
                        // order with a consumer message shows that message, while a non-failure
                        // order shows the unknown error text.
                        val failureStatus = if ((resource?.value as OrderResponse?)?.paymentStatus == PaymentStatus.FAILURE) {
                            (resource?.value as OrderResponse?)?.paymentConsumerMessage
                        } else null

                        // Both paths end in showTryAgain, so retry stays available even when the
                        // download itself succeeded.
                        if (failureStatus == null) {
                            binding.fedoMessageTxt.setText(
                                ResourceError.getError(ResourceError.Type.UNKNOWN).getMessage()
                            )
                            showTryAgain()
                        } else {
                            binding.fedoMessageTxt.setText(failureStatus)
                            showTryAgain()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Does nothing: this screen records no screen-view event.
     */
    override fun onTrackScreen() = Unit
}
