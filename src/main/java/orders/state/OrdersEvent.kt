package orders.state

/**
 * One-off events of the orders overview.
 */
sealed interface OrdersEvent {
    /** Both paged order lists load again. */
    data object ReloadData : OrdersEvent
}
