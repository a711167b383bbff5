/*
 * Orders screen states: loading, two failure kinds, or success with an optional order-modify id.
 */
package orders.state

import app.address.text.OrderId

sealed interface OrdersState {
    data object Loading : OrdersState
    data object NetworkFailure : OrdersState
    data object LoadingFailure : OrdersState

    data class Success(
        val orderModifyId: OrderId?
    ) : OrdersState
}
