/*
 * Turns the basket part of a remote checkout response into the checkout model's basket item,
 * converting every cent amount into a Price.
 */
package app.checkout5

import app.address.text.Price
import app.checkout.model.CheckoutData
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutResponse

class BasketItemMapper {
    /**
     * Each nullable fee defaults to zero cents, so a missing refund becomes Price.fromCents(0)
     * rather than failing. Article price and total price are passed through as given, and orderId
     * may be null.
     */
    fun map(
        orderId: String?,
        basket: RemoteCheckoutResponse.Data.Basket
    ): CheckoutData.BasketItem = CheckoutData.BasketItem(
        basketId = basket.id,
        orderId = orderId,
        version = basket.version,
        articleCount = basket.basketSummary.articleCount,
        productsPrice = Price.fromCents(basket.basketSummary.articlePrice),
        beverageDeposit = Price.fromCents(basket.basketSummary.fees.refund ?: 0),
        obneRix = Price.fromCents(basket.basketSummary.fees.obneRix ?: 0),
        drataTecDeposit = Price.fromCents(basket.basketSummary.fees.drataTecSurcharge ?: 0),
        transportBoxDeposit = Price.fromCents(basket.basketSummary.fees.transportBoxSurcharge ?: 0),
        substitutesDeposit = Price.fromCents(basket.basketSummary.fees.substitutesSurcharge ?: 0),
        totalPrice = Price.fromCents(basket.basketSummary.totalPrice)
    )
}
