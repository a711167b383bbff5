/*
 * Recognises only the reserved-quantity-exceeded violation id and wraps its message in a
 * ReservationError; every other id maps to null.
 */
package app.basket.mapper

import app.basket4.ReservationError
import de.mineto.app.repository.basket.common.model.RemoteBasketViolation

class ReservedQuantityViolationMapper {

    fun mapViolation(data: RemoteBasketViolation): ReservationError? = when (data.id) {
        ERROR_RESERVED_QUANTITY -> ReservationError.ListingReservedQuantityExceeded(data.message)
        else -> null
    }

    private companion object {

        private const val ERROR_RESERVED_QUANTITY = "listing.reservedQuantity.exceeded"
    }
}
