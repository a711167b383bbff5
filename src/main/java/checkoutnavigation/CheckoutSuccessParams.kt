package checkoutnavigation

import app.address.text.PaymentMethodType
import app.market.DeliveryMode

/**
 * What the checkout hands to its success page once the order is placed: the order, its payment and
 * the booked time slot (as text and as epoch millis); the contact fields only where the checkout
 * asked for them.
 */
data class CheckoutSuccessParams(
    val orderId: String,
    val paymentType: PaymentMethodType?,
    val timeSlot: String,
    val timeSlotStart: Long,
    val timeSlotEnd: Long,
    val email: String? = null,
    val email2: String? = null,
    val phoneNum: String? = null,
    val orderType: DeliveryMode,
    val isOrderModification: Boolean = false,
)
