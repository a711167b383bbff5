/*
 * Flags a pickup as overdue when its time is set, its mode is PICKUP and that time has passed.
 */
package app.checkout

import app.market.DeliveryMode
import java.time.ZonedDateTime

class PickupExpiryChecker {
    /**
     * A pickup time equal to now is not overdue, because isBefore is strict.
     */
    fun isPickupOverdue(
        pickupTime: ZonedDateTime?,
        now: ZonedDateTime,
        serviceType: DeliveryMode,
    ): Boolean = pickupTime != null && serviceType == DeliveryMode.PICKUP && pickupTime.isBefore(now)
}
