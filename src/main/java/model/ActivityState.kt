package model

import app.address.text.OrderId
import app.market.DeliveryMode

/**
 * Only Active carries order data; Inactive is a single shared instance.
 */
sealed class ActivityState {

    data class Active(
        val orderId: OrderId,
        val serviceType: DeliveryMode,
        val dateMillis: Long
    ) : ActivityState()

    data object Inactive : ActivityState()
}
