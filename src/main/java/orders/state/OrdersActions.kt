package orders.state

import app.address.text.OrderId
import model.Order

/**
 * Bundles the callbacks; OpenOrderActions groups the two handlers for open orders.
 */
data class OrdersActions(
    val onError: () -> Unit,
    val openOrderActions: OpenOrderActions,
    val onClosedOrderClick: (Order) -> Unit,
    val reloadData: () -> Unit,
    val emptyListButtonClick: () -> Unit,
) {
    data class OpenOrderActions(
        val onOrderModifyClick: (OrderId) -> Unit,
        val onClick: (String) -> Unit,
    )
}
