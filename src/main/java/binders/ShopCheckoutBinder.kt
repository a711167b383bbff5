/*
 * Fills the pickup checkout screen from a CheckoutModel and wires its taps. A tap on the time slot
 * opens the slot selection with no argument. The order button calls placeOrder with the phone
 * field's text at the time of the tap. A missing market or total leaves that text empty, while a
 * missing slot shows a fallback text.
 */
package binders

import app.address.text.Price.Companion.format
import app.main.navigation.MainNavigator
import checkout.R
import dateformat.DateFormatter
import de.mineto.app.checkout.databinding.FragmentShopCheckoutBinding
import de.mineto.app.checkout.pickup.viewmodel.ShopCheckoutViewModel

/**
 * Shows the loaded pickup checkout: market, booked slot (a tap opens the time slot selection), phone
 * number, loyalty number, total; the order button is enabled once the checkout is complete.
 */
fun bindShopCheckout(
    binding: FragmentShopCheckoutBinding,
    navArgs: MainNavigator,
    viewModel: ShopCheckoutViewModel,
    model: ShopCheckoutViewModel.CheckoutModel,
    allowPaybackInput: Boolean,
) {
    val resources = binding.root.resources
    binding.pickupMarket.text = model.pickupMarket?.let {
        resources.getString(R.string.checkout_shop_market, it.name, it.city)
    }
    // The slot is shown as its start date, start time and end time, filled into the
    // checkout_timeslot_date_range format.
    binding.timeslot.text = model.timeSlot?.let {
        resources.getString(
            R.string.checkout_timeslot_date_range,
            DateFormatter.formatDate(it.startTime),
            DateFormatter.formatTime(it.startTime),
            DateFormatter.formatTime(it.endTime),
        )
    } ?: resources.getString(R.string.checkout_shop_no_timeslot)
    binding.timeslot.setOnClickListener { navArgs.timeslotNavigator().navigateSelectTimeslot(null) }
    binding.checkoutEmails.root.visibility = if (model.phoneNumberRequired) android.view.View.VISIBLE else android.view.View.GONE
    // The model's phone number is filled in only while the field is empty, so binding again does
    // not overwrite what the user typed.
    if (binding.checkoutEmails.phoneNumber.text.isNullOrEmpty()) {
        binding.checkoutEmails.phoneNumber.setText(model.phoneNumber.orEmpty())
    }
    binding.paybackInputBtn.isEnabled = allowPaybackInput
    // Without a payback number, the button keeps its current text.
    model.paybackNumber?.let { binding.paybackInputBtn.text = resources.getString(R.string.checkout_shop_payback_number, it) }
    binding.totalPrice.text = model.totalPrice?.let { resources.getString(R.string.checkout_shop_total, it.format()) }
    binding.orderButton.isEnabled = model.canOrder
    binding.orderButton.setOnClickListener {
        viewModel.placeOrder(binding.checkoutEmails.phoneNumber.text.toString())
    }
}
