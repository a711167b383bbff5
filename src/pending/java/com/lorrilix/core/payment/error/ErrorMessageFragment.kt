/*
 * Shows the payment failure screen. It wires a retry button to the PaymentViewModel shared with
 * the activity and observes paymentState for as long as the view exists. When the state is an
 * ErrorPaymentState, its fallback message is parsed from HTML, reported to tracking and drawn into
 * the info layout with an error image, a title and error colors. The binding exists only between
 * onCreateView and onDestroyView, so all view access must happen inside that window.
 */
package com.lorrilix.core.payment.error

import android.os.Bundle
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import bindings.FragmentErrorMessageBinding
import com.lorrilix.core.payment.ErrorPaymentState
import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import resources.ColorResources
import resources.DrawableResources
import resources.StringResources

internal class ErrorMessageFragment : PaymentFragment() {

    /**
     * Scoped to the host activity, so this screen shares paymentState and startPayment with the
     * other payment screens.
     */
    private val viewModel: PaymentViewModel by activityViewModels()

    private var _binding: FragmentErrorMessageBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, because _binding is null there.
     */
    private val binding: FragmentErrorMessageBinding
        get() = _binding!!

    override val rootView: View
        get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentErrorMessageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference so the fragment does not hold on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.retryButton.setOnClickListener {
            viewModel.startPayment(true)
        }
        // Bound to viewLifecycleOwner, so updates stop with the view and never reach a null
        // binding; LiveData also redelivers the latest state, so a recreated view shows the error
        // at once.
        viewModel.paymentState.observe(viewLifecycleOwner, {
            // Any other state type is ignored, and the screen keeps whatever it last showed.
            when (it) {
                is ErrorPaymentState -> {
                    // Compact HTML parsing turns markup in the message into spans; plain text
                    // passes through unchanged.
                    showError(
                        HtmlCompat.fromHtml(
                            it.fallbackError.message,
                            HtmlCompat.FROM_HTML_MODE_COMPACT
                        )
                    )
                }
            }
        })
    }

    /**
     * Sends no screen-view event; the failure is tracked as an action in showError instead.
     */
    override fun onTrackScreen() {}

    private fun showError(message: Spanned) {
        // The tracked text is the Spanned's plain string, so markup is stripped from the event.
        Track.action(TrackingEvent.Action.PaymentError(message.toString()))
        setupErrorInfo(message)
    }

    private fun setupErrorInfo(message: Spanned) {
        binding.infoMessageLayout.apply {
            // Nothing is set unless a context is available to resolve the colors.
            context?.let { context ->
                setImageResource(DrawableResources.errorImage)
                setInfoTitle(StringResources.paymentErrorTitle)
                setInfoTitleColor(ContextCompat.getColor(context, ColorResources.error))
                setInfoMessage(message)
                setInfoMessageColor(ContextCompat.getColor(context, ColorResources.error))
            }
        }
    }
}
