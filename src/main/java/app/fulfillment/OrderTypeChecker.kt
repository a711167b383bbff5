/*
 * Reports true only when the profile's current address has a DELIVERY or PICKUP service type;
 * UNKNOWN or a missing address gives false.
 */
package app.fulfillment

import app.market.DeliveryMode
import profile.UserProfileStore

class OrderTypeChecker(
    private val shopStateProvider: UserProfileStore
) {

    fun isDeliveryOrPickup(): Boolean = when (shopStateProvider.currentAddress?.serviceType) {
        DeliveryMode.DELIVERY, DeliveryMode.PICKUP -> true
        DeliveryMode.UNKNOWN -> false
        null -> false
    }
}
