package model

import app.address.text.OrderId
import app.market.DeliveryMode

/**
 * Only ActiveState carries order data; InactiveState is a single shared instance.
 */
sealed class ActivityState {

    data class ActiveState(
        val orderId: OrderId,
        val serviceType: DeliveryMode,
        val dateMillis: Long
    ) : ActivityState()

    data object InactiveState : ActivityState()
}
