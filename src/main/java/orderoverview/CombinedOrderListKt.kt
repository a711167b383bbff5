/*
 * Picks one of four screens for the combined open and closed order lists by checking both paging
 * sources: an error view with a retry action, a loading indicator, an empty-state view, or the
 * populated list. Each of the three private helpers treats both sources the same way, so the order
 * in which it receives the lists does not change its result. On the empty and populated branches
 * it also records, through the push attribute provider, whether the user has any orders.
 */
package orderoverview

import app.address.text.OrderId
import orders.state.OrdersActions
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import push.PushNotificationAttributesProvider
import app.analytics3.UserAttribute
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import model.Order
import orderlist.OrderListItem

@Composable
fun CombinedOrderList(
    openOrders: LazyPagingItems<Order>,
    closedOrderListItems: LazyPagingItems<OrderListItem>,
    searchString: OrderId?,
    actions: OrdersActions,
    pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    modifier: Modifier = Modifier
) {
    // Error is checked first, so a failed refresh in either source shows the retry view even while
    // the other source is still loading.
    if (hasError(closedOrderListItems, openOrders)) {
        LoadingErrorView(
            actionType = ActionType.Regular(retryAction = actions.onError),
            modifier = modifier
        )
    } else if (isLoading(closedOrderListItems, openOrders)) {
        // Loading is checked before emptiness because a source that is still refreshing can report
        // zero items, which would otherwise show the empty view too early.
        LoadingIndicator(modifier = modifier)
    } else if (isEmpty(closedOrderListItems, openOrders)) {
        pushNotificationAttributesProvider.setBooleanAttribute(tag = UserAttribute.ECOM_USER, value = false)
        EmptyList(onButtonClick = actions.emptyListButtonClick, modifier = modifier)
    } else {
        pushNotificationAttributesProvider.setBooleanAttribute(tag = UserAttribute.ECOM_USER, value = true)
        NonEmptyList(openOrders, closedOrderListItems, searchString, actions, modifier)
    }
}

private fun isEmpty(
    openOrders: LazyPagingItems<*>,
    closedOrderListItems: LazyPagingItems<*>
): Boolean {
    return openOrders.itemCount == 0 && closedOrderListItems.itemCount == 0
}

private fun hasError(
    openOrders: LazyPagingItems<*>,
    closedOrderListItems: LazyPagingItems<*>
): Boolean {
    return openOrders.loadState.refresh is LoadState.Error || closedOrderListItems.loadState.refresh is LoadState.Error
}

private fun isLoading(
    openOrders: LazyPagingItems<*>,
    closedOrderListItems: LazyPagingItems<*>
): Boolean {
    return openOrders.loadState.refresh is LoadState.Loading || closedOrderListItems.loadState
        .refresh is LoadState.Loading
}
