/*
 * Returns the price of the first optional fee whose name equals the fee type's wire string, as a
 * Price, or zero cents when none matches.
 */
package app.orders

import app.address.text.Price
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse

class OptionalFeeTotals(private val optionalFees: List<RemoteOrderDetailsResponse.OptionalFee>) {

    fun feeAmountOf(type: OptionalFeeType): Price {
        val cents = optionalFees.firstOrNull { it.name == type.value }?.price ?: 0
        return Price.fromCents(cents)
    }

    enum class OptionalFeeType(val value: String) {
        BEVERAGE("beverage"),
        TRANSPORT_BOX_SURCHARGE("transportBoxSurcharge")
    }
}
