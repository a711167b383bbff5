package de.mineto.app.data.shop.orders.model

/**
 * Whether an order is being modified (the delivery checkout's address rows): Loading while a placed
 * order is open for changes, Idle otherwise.
 */
sealed class OrderModifyState {
    data object Loading : OrderModifyState()
    data object Idle : OrderModifyState()
}
