/*
 * Shows the recurring checkout screen and wires it to a PaymentViewModel shared at activity scope.
 * The view model supplies the content items that fill the options container, a completion flag
 * that restyles the pay button, and the payment state that sets the total label. The cancel and
 * pay buttons hand their actions back to the same view model. The binding exists only between
 * onCreateView and onDestroyView, and every observer is tied to viewLifecycleOwner.
 */
package com.lorrilix.core.payment.recurring

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.lorrilix.core.payment.PaymentFragment
import com.lorrilix.core.payment.PaymentViewModel
import com.lorrilix.core.payment.ShowPaymentTypeChooserPaymentState
import com.lorrilix.core.support.ui.helper.CurrencyFormatter
import com.lorrilix.core.tracking.Track
import com.lorrilix.core.tracking.TrackingEvent
import com.lorrilix.util.util.TextStyleUtil

import databinding.RecurringPaymentBinding

import res.R

class RecurringPaymentFragment : PaymentFragment() {
    /**
     * checkNotNull throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * The view model is scoped to the activity, so it keeps its state when this fragment's view is
     * recreated.
     */
    private val viewModel: PaymentViewModel by activityViewModels()
    private var _binding: RecurringPaymentBinding? = null

    fun getPaymentViewModel(): PaymentViewModel {
        return viewModel
    }

    override val rootView: View
        get() = binding.root

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = RecurringPaymentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        Track.screenView(TrackingEvent.ScreenView.Checkout)
    }

    /**
     * This base-class hook is left empty because the screen view is tracked in onResume.
     */
    override fun onTrackScreen() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancelButton.setOnClickListener { viewModel.onRequestPaymentCancellation() }
        binding.payButton.setOnClickListener {
            // If no payment method is selected, tapping pay does nothing.
            viewModel.selectedPaymentMethod.value?.let { viewModel.doNextPaymentAction(it.paymentAction) }
        }

        // When the list is null, orEmpty turns it into an empty list, which clears the container.
        viewModel.recurringPaymentContentItems.observe(viewLifecycleOwner) { recurringPaymentContentItems ->
            setupRecurringOptions(recurringPaymentContentItems.orEmpty())
        }
        // The flag is nullable, so null is styled the same as false. context?.let skips styling
        // while the fragment is detached.
        viewModel.paymentRequestComplete.observe(viewLifecycleOwner) { complete ->
            context?.let {
                if (complete == true) {
                    binding.payButton.setTextColor(ContextCompat.getColor(it, R.color.colorLightBlue))
                    binding.payButton.setBackgroundResource(R.drawable.selector_button_light_blue_on_dark_blue)
                } else {
                    binding.payButton.setTextColor(ContextCompat.getColor(it, R.color.colorPrimary))
                    binding.payButton.setBackgroundResource(R.drawable.selector_button_light_blue_on_dark_blue_reversed)
                }
            }
        }
        // Only the chooser state updates the label. Any other state leaves the last total in
        // place.
        viewModel.paymentState.observe(viewLifecycleOwner) {
            if (it is ShowPaymentTypeChooserPaymentState) {
                val totalPrice = CurrencyFormatter.format(it.initPaymentResponse.priceBreakdown.total)
                // The label holds the localized "total" string, a space, then the formatted price,
                // and only the price part is made bold.
                binding.frpTotalLabelTxt.text = TextStyleUtil.makeSectionsBold(
                    "${getString(R.string.lorrilix_instant_checkout_total)} $totalPrice",
                    totalPrice
                )
            }
        }
    }

    private fun setupRecurringOptions(recurringPaymentContentItems: List<RecurringPaymentContentItem>) {
        // Clearing the container first stops each new list from adding to the views left by the
        // last one.
        binding.optionsContainer.removeAllViews()
        recurringPaymentContentItems.forEach {
            it.init(this)
            binding.optionsContainer.addView(it.view)
        }
    }
}
