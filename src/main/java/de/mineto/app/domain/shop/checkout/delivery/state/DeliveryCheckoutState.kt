package de.mineto.app.domain.shop.checkout.delivery.state

import app.address.text.PaymentMethodType
import app.address.text.Price
import app.checkout.model.CheckoutData

/**
 * What the delivery checkout in views shows (DeliveryCheckoutRenderer): loading, the sign-in hint
 * while nobody is signed in, the loaded checkout, or a load that failed.
 */
sealed class DeliveryCheckoutState {

    data object Loading : DeliveryCheckoutState()

    data object LoggedOut : DeliveryCheckoutState()

    /** The checkout could not be loaded; [message] is the error's, if it has one. */
    data class Failed(val message: String?) : DeliveryCheckoutState()

    /**
     * The loaded checkout: the address lines (null while none is chosen), the reserved slot, the
     * payment, the total, whether payback is done, whether the order can be placed (every section
     * complete) and an error to show over it.
     */
    data class Content(
        val invoiceAddress: String?,
        val deliveryAddress: String?,
        val hasDifferentDeliveryAddress: Boolean,
        val timeSlot: CheckoutData.TimeSlotBooking.TimeSlot?,
        val paymentMethod: PaymentMethodType?,
        val total: Price?,
        val isPaybackDone: Boolean,
        val canPlaceOrder: Boolean,
        val errorMessage: String?,
    ) : DeliveryCheckoutState()
}
