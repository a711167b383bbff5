/*
 * Shows the payment error screen. When the shared payment view model's state becomes an
 * ErrorPaymentState, the fallback error's message is parsed as compact HTML and handed to
 * showError. showError tracks the message as a payment-error action and then fills the info layout
 * with an error image, a title and failure colors. The try-again button asks the same view model
 * to start payment again. The view binding exists only between onCreateView and onDestroyView.
 */
package com.mineto.digital.msco.core.payment.error

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentErrorMessageBinding
import com.mineto.digital.msco.core.payment.ErrorPaymentState
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.MscoImageProvider

class ErrorMessageFragment : PaymentFragment() {
    private var _binding: MscoFragmentErrorMessageBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = MscoFragmentErrorMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here keeps the fragment from holding the destroyed view hierarchy
        // while it stays alive, for example on the back stack.
        _binding = null
    }

    override val rootView: View get() = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.femTryAgainBtn.setOnClickListener {
            paymentViewModel.startPayment(true)
        }
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so the
        // binding is never touched after onDestroyView; states other than ErrorPaymentState are
        // ignored.
        paymentViewModel.paymentState.observe(viewLifecycleOwner) { newState ->
            if(newState is ErrorPaymentState) {
                val message = HtmlCompat.fromHtml(
                    newState.fallbackError.getMessage(),
                    HtmlCompat.FROM_HTML_MODE_COMPACT
                )
                showError(message)
            }
        }
    }

    override fun onTrackScreen() {
    }

    private fun setupErrorInfo(message: Spanned) {
        binding.femInfoLyt.run {
            // With no context, the whole setup is skipped and the layout keeps whatever image and
            // text it had.
            val ctx = context ?: return@run
            setImageResource(MscoImageProvider.instance.getImageResId(MscoImage.PAYMENT_ERROR))
            setInfoTitle(R.string.sc_payment_error_info_title)
            setInfoTitleColor(ContextCompat.getColor(ctx, R.color.sc_high_contrast_on_failure))
            setInfoMessage(message)
            setInfoMessageColor(ContextCompat.getColor(ctx, R.color.sc_high_contrast_on_failure))
        }
    }

    private fun showError(message: Spanned) {
        // When paymentInfo is null, no event is tracked but the message is still shown; the event
        // carries the message's plain text with the HTML markup already removed.
        paymentViewModel.paymentInfo?.let { paymentInfo ->
            Track.action(TrackingEvent.Action.PaymentError(message.toString(), paymentInfo))
        }
        setupErrorInfo(message)
    }
}
