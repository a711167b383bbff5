package orders.state

import app.address.text.OrderId

/**
 * Bundles the callbacks; OpenOrder groups the two handlers for open orders.
 */
data class OrdersActions(
    val onError: () -> Unit,
    val openOrderActions: OpenOrder,
    val onClosedOrderClick: (ClosedOrderFlow) -> Unit,
    val reloadData: () -> Unit,
    val emptyListButtonClick: () -> Unit,
) {
    data class OpenOrder(
        val onOrderModifyClick: (OrderId) -> Unit,
        val onClick: (OpenOrderItemUI) -> Unit,
    )
}
