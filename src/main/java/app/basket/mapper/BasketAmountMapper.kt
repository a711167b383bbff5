/*
 * Builds a minimum-order value from a remote basket, or null when the configured minimum is zero
 * or negative; both amounts are converted from cents.
 */
package app.basket.mapper

import app.address.text.Price
import app.basket4.MinDelivery
import de.mineto.app.repository.basket.common.model.RemoteBasket

class BasketAmountMapper {
    fun mapTotalAmount(basket: RemoteBasket.Basket): MinDelivery? =
            basket.serviceConfiguration.minimumOrderAmount.takeIf { it > 0 }?.let { minimum ->
                MinDelivery(
                        price = Price.fromCents(basket.summary.totalPrice),
                        minimumOrderAmount = Price.fromCents(minimum))
            }
}
