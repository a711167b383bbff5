/*
 * Holds a basket's delivery mode, product count and price parts for a BasketSummaryView, and
 * derives totalAmount once, at construction, from five of those prices.
 */
package app.address.text

import app.basket.BasketSummaryView
import app.market.DeliveryMode
import app.market.FulfillmentType

data class BasketSummary(
    override val serviceType: DeliveryMode,
    override val marketType: FulfillmentType,
    override val productCount: Int,
    override val productsPrice: Price,
    override val beverageDeposit: Price,
    override val obneRix: Price,
    override val drataTecDeposit: Price?,
    override val serviceFee: Price?,
    override val substitutesDeposit: Price? = null,
    override val transportBoxDeposit: Price? = null,
    val totalPrice: Price,
    val isPaidOnline: Boolean = false
) : BasketSummaryView {

    /**
     * Null optional fees count as zero, and substitutesDeposit, transportBoxDeposit and totalPrice
     * stay out of this sum; e.g. 1000 + 200 + 50 + null + 300 cents gives 1550.
     */
    override val totalAmount: Price = productsPrice
        .plus(beverageDeposit)
        .plus(obneRix)
        .plus(drataTecDeposit ?: Price.zero())
        .plus(serviceFee ?: Price.zero())

    /**
     * Fixed at false for every instance.
     */
    override val isTaxExempt: Boolean get() = false
}
