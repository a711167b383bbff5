/*
 * Only DELIVERY gets the small icon id; PICKUP and UNKNOWN both use the large icon id.
 */
package app.market.mapping

import app.market.DeliveryMode
import app.res2.IconIds

internal class ServiceIconMapper {
    fun getIconRes(type: DeliveryMode): Int = when (type) {
        DeliveryMode.DELIVERY -> IconIds.iconSmall
        DeliveryMode.PICKUP -> IconIds.iconLarge
        DeliveryMode.UNKNOWN -> IconIds.iconLarge
    }
}
