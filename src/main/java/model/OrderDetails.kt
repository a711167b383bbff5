/*
 * Holds the full details of one order and derives display values from its addresses. Delivery-side
 * getters try the delivery address, then pickup, then invoice, while the pickup getters read only
 * the pickup address.
 */
package model

import app.address.text.OrderId
import app.address.text.PaymentMethodType
import app.checkout.model.UserMessage
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.market.LocationType
import java.time.ZonedDateTime

data class OrderDetails(
    val id: OrderId,
    val date: ZonedDateTime,
    val serviceType: DeliveryMode,
    val marketType: FulfillmentType,
    val pickupType: LocationType,
    val marketZipCode: String?,
    val targetedZipCode: String,
    val wwIdent: String,
    val marketDisplayName: String?,
    val paymentMethodType: PaymentMethodType,
    val paymentMethodTitle: String,
    val timeSlot: OrderDetailsTimeSlot,
    val orderSummary: OrderSummary,
    val actions: List<OrderAction>,
    val status: OrderStatus,
    val userMessage: UserMessage,
    val phoneNumber: String?,
    val pickupAddress: OrderDetailsPickupAddress?,
    val invoiceAddress: OrderDetailsInvoiceAddress?,
    val deliveryAddress: OrderDetailsDeliveryAddress?,
    val invoiceDocuments: List<Any>,
    val coupons: List<Any>,
    val articles: List<Any>,
    val selfServiceRefundInfo: SelfServiceRefundInfo?,
) {

    // A null delivery value falls back; a present pickup address is used even when its value is null.
    val displayAddress: String?
        get() = deliveryAddress?.zipCode ?: when {
            pickupAddress != null -> pickupAddress.zipCode
            else -> invoiceAddress?.zipCode
        }

    /**
     * True only when actions contains MODIFY, so an empty list gives false.
     */
    val canModify: Boolean
        get() = OrderAction.MODIFY in actions

    /**
     * Same fallback as displayAddress but for city: no delivery city plus a pickup address with a
     * null city gives null, even when an invoice city exists.
     */
    val deliveryName: String?
        get() = deliveryAddress?.city ?: when {
            pickupAddress != null -> pickupAddress.city
            else -> invoiceAddress?.city
        }

    val pickupName: String?
        get() = pickupAddress?.city

    val pickupPhoneName: String?
        get() = pickupAddress?.name

    val pickupFullName: String?
        get() = pickupAddress?.let {
            // Joins street and house number with a space, dropping nulls: street "Main" with a
            // null number gives "Main", and both null gives an empty string.
            listOfNotNull(it.street, it.houseNumber).joinToString(" ")
        }
}
