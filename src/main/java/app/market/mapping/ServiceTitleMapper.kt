/*
 * DELIVERY gets its own title id, while PICKUP and UNKNOWN share one title id, so those two modes
 * show the same title.
 */
package app.market.mapping

import app.market.DeliveryMode
import app.res2.ServiceColors

internal class ServiceTitleMapper {
    fun getTitleRes(type: DeliveryMode): Int = when (type) {
        DeliveryMode.DELIVERY -> ServiceColors.deliveryTitle
        DeliveryMode.PICKUP -> ServiceColors.pickupAndUnknownTitle
        DeliveryMode.UNKNOWN -> ServiceColors.pickupAndUnknownTitle
    }
}
