/*
 * Returns the total of the first priced item whose type string equals the enum constant's name, or
 * zero cents when no item matches.
 */
package app.orders

import app.address.text.Price
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse

class LineItemTotals(private val lineItems: List<RemoteOrderDetailsResponse.PricedItem>) {

    fun amountOf(type: LineItemType): Price {
        val cents = lineItems.firstOrNull { it.lineItemType == type.name }?.totalPrice ?: 0
        return Price.fromCents(cents)
    }

    enum class LineItemType {
        PRODUCT,
        REFUND,
        BEVERAGE_SURCHARGE,
        TIMESLOT
    }
}
