/*
 * Shows the recurring payment screen, driven by the shared PaymentViewModel that the base class
 * provides as paymentViewModel. Each emission of the view model's content items rebuilds the
 * options layout, and its completeness flag restyles the pay button. A type-chooser payment state
 * fills in the total label. The close icon asks for cancellation, and the pay button runs the next
 * action of the selected payment method. The view binding lives only between onCreateView and
 * onDestroyView, so binding must not be read outside that window.
 */
package com.mineto.digital.msco.core.payment.recurring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core.databinding.MscoFragmentRecurringPaymentBinding
import com.mineto.digital.msco.core.payment.PaymentFragment
import com.mineto.digital.msco.core.payment.PaymentViewModel
import com.mineto.digital.msco.core.payment.ShowPaymentTypeChooserPaymentState
import com.mineto.digital.msco.core.support.ui.helper.PriceFormatter
import com.mineto.digital.msco.core.tracking.Track
import com.mineto.digital.msco.core.tracking.TrackingEvent
import com.mineto.digital.msco.util.image.MscoImage
import com.mineto.digital.msco.util.image.setMscoImage
import com.mineto.digital.msco.util.util.TextStyleUtil

class RecurringPaymentFragment : PaymentFragment() {

    private var _binding: MscoFragmentRecurringPaymentBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null at those
     * times.
     */
    private val binding: MscoFragmentRecurringPaymentBinding get() = _binding!!

    val viewModel: PaymentViewModel
        get() = paymentViewModel

    override val rootView: View
        get() = binding.root

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = MscoFragmentRecurringPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, does not keep the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen reports the checkout screen view
        // again.
        Track.screenView(TrackingEvent.ScreenView.Checkout)
    }

    override fun onTrackScreen() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        with(binding.frpCloseImg) {
            setMscoImage(MscoImage.CLOSE_DARK)
            setOnClickListener { viewModel.onRequestPaymentCancellation() }
        }

        with(binding.frpPayBtn) {
            setOnClickListener {
                // A tap does nothing while no payment method is selected.
                viewModel.selectedPaymentMethod.value?.let { paymentMethod ->
                    viewModel.doNextPaymentAction(paymentMethod.paymentAction)
                }
            }
        }
        viewModel.recurringPaymentContentItems.observe(viewLifecycleOwner) {
            // A null list is treated as empty, which simply clears the options layout.
            setupRecurringOptions(it ?: emptyList())
        }

        viewModel.paymentRequestComplete.observe(viewLifecycleOwner) { valid ->
            val safeContext = context ?: return@observe
            with(binding.frpPayBtn) {
                if (valid) {
                    setTextColor(ContextCompat.getColor(safeContext, R.color.sc_recurring_payment_text_enabled))
                    setBackgroundResource(R.drawable.sc_drawable_recurring_enabled_button_radius_ripple)
                } else {
                    setTextColor(ContextCompat.getColor(safeContext, R.color.sc_recurring_payment_text_disabled))
                    setBackgroundResource(R.drawable.sc_drawable_recurring_disabled_button_radius_ripple)
                }
            }
        }
        viewModel.paymentState.observe(viewLifecycleOwner) {
            when (it) {
                is ShowPaymentTypeChooserPaymentState -> {
                    val initRequestResponse = it.initPaymentResponse
                    val formattedTotal = PriceFormatter.format(initRequestResponse.priceBreakdown.total)
                    // The label is the localized total text, a space and the formatted price, with
                    // only the price part made bold.
                    binding.frpTotalLabelTxt.text = TextStyleUtil.makeSectionsBold(
                            getString(R.string.sc_recurring_payment_total) + " " + formattedTotal,
                            formattedTotal
                    )
                }
                else -> Unit
            }

        }
    }

    private fun setupRecurringOptions(recurringPaymentContentItems: List<RecurringPaymentContentItem>) {
        // Old views are removed first, so a new emission replaces the items instead of appending
        // them. Items are initialised with this fragment and added in list order.
        binding.frpOptionsLyt.removeAllViews()
        recurringPaymentContentItems.forEach {
            it.init(this)
            binding.frpOptionsLyt.addView(it.getView())
        }
    }
}
