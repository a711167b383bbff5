/*
 * Maps a remote basket violation id to a typed Violation, or to null for any unknown id. For the
 * minimum-delivery case, the shortfall is derived from the MinDelivery amounts.
 */
package app.basket.mapper

import app.address.text.Price
import app.basket4.MinDelivery
import app.basket4.Violation
import de.mineto.app.repository.basket.common.model.RemoteBasketViolation

class BasketViolationMapper {

    /**
     * The shortfall is the minimum minus the current total in cents, with no clamping: a minimum
     * of 1500 and a total of 1200 give 300. It is null when no MinDelivery was mapped.
     */
    private fun remainingAmount(minDelivery: MinDelivery?) =
            if (minDelivery != null) Price.fromCents(minDelivery.minimumOrderAmount.cents - minDelivery.price.cents) else null

    fun mapViolation(data: RemoteBasketViolation, minDelivery: MinDelivery?): Violation? = when (data.id) {
        ERROR_MAXIMUM_LINE_ITEMS -> Violation.MaximumLineItemsReached(data.message)
        ERROR_MINIMUM_DELIVERY -> Violation.MinimumDeliveryNotReached(data.message, remainingAmount(minDelivery))
        ERROR_BULKY_GOODS -> Violation.LorneRexLimitReached(data.message)
        else -> null
    }

    private companion object {

        private const val ERROR_MAXIMUM_LINE_ITEMS = "maximum.line.items.reached"
        private const val ERROR_MINIMUM_DELIVERY = "minimum.delivery.not.reached"
        private const val ERROR_BULKY_GOODS = "bulky.goods.exceeded"
    }
}
