package app.basket

import app.address.text.Price
import app.market.DeliveryMode
import app.market.FulfillmentType

/** What a price summary shows, for a basket and for a placed order alike. */
interface BasketSummaryView {
    val serviceType: DeliveryMode
    val marketType: FulfillmentType
    val productCount: Int
    val productsPrice: Price
    val beverageDeposit: Price
    val obneRix: Price
    val drataTecDeposit: Price?
    val serviceFee: Price?
    val substitutesDeposit: Price?
    val transportBoxDeposit: Price?

    /** Products, deposits and fees; optional fees that are not charged count as zero. */
    val totalAmount: Price
        get() = productsPrice
            .plus(beverageDeposit)
            .plus(obneRix)
            .plus(drataTecDeposit ?: Price.zero())
            .plus(serviceFee ?: Price.zero())

    val isTaxExempt: Boolean get() = false

    val isOnlinePickupOrMls: Boolean get() = false

    /** What the customer pays. */
    val payableTotal: Price get() = totalAmount
}
