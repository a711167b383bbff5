/*
 * Represents each way a checkout attempt can end, as a closed set that an exhaustive when can
 * match without an else branch.
 */
package checkout4

import app.checkout.model.CheckoutData
import app.market.DeliveryMode
import app.checkout.error.CheckoutOrderFailedReason

sealed class CheckoutOutcome {
    /**
     * Holds a redirect URL, a method string and untyped body parameters for continuing payment
     * confirmation.
     */
    data class StartPaymentConfirmation(
        val redirectUrl: String,
        val method: String,
        val bodyParams: Map<*,*>
    ) : CheckoutOutcome()
    data object PaymentError : CheckoutOutcome()
    data class Error(val checkoutOrderFailedReason: CheckoutOrderFailedReason) : CheckoutOutcome()
    data class OrderCreated(
        val orderId: String,
        val timeSlot: CheckoutData.TimeSlotBooking.TimeSlot,
        val wasInOrderModify: Boolean,
        val serviceType: DeliveryMode
    ) : CheckoutOutcome()
}
