/*
 * Returns a separate description id for each DeliveryMode, including UNKNOWN; the when has no
 * else, so any new mode must be added here.
 */
package app.market.mapping

import app.market.DeliveryMode
import app.res2.ServiceColors

internal class ServiceDescriptionMapper {
    fun getDescriptionRes(type: DeliveryMode): Int = when (type) {
        DeliveryMode.DELIVERY -> ServiceColors.deliveryDescription
        DeliveryMode.PICKUP -> ServiceColors.pickupDescription
        DeliveryMode.UNKNOWN -> ServiceColors.unknownDescription
    }
}
