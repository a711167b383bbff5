/*
 * Summarises one order: id, delivery and fulfilment modes, price, date, status and allowed
 * actions; the time slot may be absent.
 */
package model

import app.address.text.Price
import app.market.DeliveryMode
import app.market.FulfillmentType
import java.time.ZonedDateTime

data class Order(
    val id: String,
    val serviceType: DeliveryMode,
    val marketType: FulfillmentType,
    val price: Price,
    val date: ZonedDateTime,
    val timeSlot: OrderTimeSlot?,
    val status: OrderStatus,
    val actions: List<OrderAction>,
)
