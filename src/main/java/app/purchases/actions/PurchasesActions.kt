/*
 * Bundles two click callbacks with the ZenbevioActions and OrdersActions sets as one value.
 */
package app.purchases.actions

import app.zenbevio.ZenbevioActions
import orders.state.OrdersActions

data class PurchasesActions(
    val onNavigationBackClick: () -> Unit,
    val onToolbarNotificationActionClick: () -> Unit,
    val zenbevioActions: ZenbevioActions,
    val ordersActions: OrdersActions
)
