/*
 * Reservation errors attached to an available product, each carrying a message.
 */
package app.basket4

sealed class ReservationError {
    data class ListingReservedQuantityExceeded(override val message: String) : ReservationError()

    abstract val message: String
}
