/*
 * Holds a basket's prices and deposits and derives the amount payable, exposed through
 * BasketSummaryView.
 */
package model

import app.address.text.Price
import app.market.DeliveryMode
import app.market.FulfillmentType
import app.basket.BasketSummaryView

data class OrderSummary(
    override val serviceType: DeliveryMode,
    override val marketType: FulfillmentType,
    override val productCount: Int,
    override val productsPrice: Price,
    override val beverageDeposit: Price,
    override val obneRix: Price,
    override val drataTecDeposit: Price,
    override val serviceFee: Price,
    override val substitutesDeposit: Price,
    override val transportBoxDeposit: Price,
    private val totalPrice: Price,
    val isPaidOnline: Boolean
) : BasketSummaryView {

    /**
     * Recomputed on each read; true only for orders paid online whose fulfillment type is PICKUP
     * or MLS.
     */
    override val isOnlinePickupOrMls: Boolean
        get() = isPaidOnline &&
            (marketType == FulfillmentType.PICKUP || marketType == FulfillmentType.MLS)

    /**
     * Evaluated once at construction: the total price plus drataTecDeposit, plus the transport box
     * and substitutes deposits for an online-paid PICKUP order, or only the substitutes deposit
     * for an online-paid MLS order.
     */
    override val payableTotal = totalPrice
        .plus(drataTecDeposit)
        .plus(
            when {
                !isOnlinePickupOrMls -> Price.zero()
                marketType == FulfillmentType.PICKUP -> transportBoxDeposit.plus(substitutesDeposit)
                marketType == FulfillmentType.MLS -> substitutesDeposit
                else -> Price.zero()
            },
        )
}
