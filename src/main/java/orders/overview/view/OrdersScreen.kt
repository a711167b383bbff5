/*
 * Shows the orders screen: it collects two paged order streams from the view model, refreshes them
 * when the screen resumes or the view model emits a reload event, and switches between a loading
 * indicator, the combined open and closed order list, and retry error views based on the view
 * model's UI state. The same two paging handles are used both for refreshing and for display.
 */
package orders.overview.view

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import de.mineto.app.style.composable.extensions.collectInLaunchedEffect
import de.mineto.app.style.composable.helper.ListenToLifecycleEvents
import de.mineto.app.style.composable.view.errorview.ActionType
import de.mineto.app.style.composable.view.errorview.contextual.LoadingErrorView
import de.mineto.app.style.composable.view.errorview.contextual.NetworkErrorView
import de.mineto.app.style.composable.view.loading.LoadingIndicator
import model.Order
import orderlist.OrderListItem
import orderoverview.CombinedOrderList
import orders.state.OrdersActions
import orders.state.OrdersEvent
import orders.state.OrdersState
import orders.state.OrdersViewModel
import push.PushNotificationAttributesProvider

@Composable
fun OrdersScreen(
    viewModel: OrdersViewModel,
    actions: OrdersActions,
    pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    modifier: Modifier = Modifier
) {
    // Both paging handles are collected before the lifecycle and event handlers because those
    // handlers call refresh on them.
    val openOrders = viewModel.openOrders.collectAsLazyPagingItems()
    val closedOrders = viewModel.closedOrders.collectAsLazyPagingItems()

    // Each resume reloads the view model's data and refreshes both paged lists, so returning to
    // the screen shows current orders.
    ListenToLifecycleEvents(onResume = { viewModel.onResumed(openOrders, closedOrders) })
    // A ReloadData event only refreshes the two paged lists; unlike resume, it does not call
    // loadData.
    viewModel.sharedEvents.collectInLaunchedEffect {
        when (it) {
            OrdersEvent.ReloadData -> {
                openOrders.refresh()
                closedOrders.refresh()
            }
        }
    }

    OrdersScreenContent(
        state = viewModel.uiState.collectAsState().value,
        openOrders = openOrders,
        closedOrders = closedOrders,
        actions = actions,
        pushNotificationAttributesProvider = pushNotificationAttributesProvider,
        modifier = modifier
    )
}

/**
 * Groups the resume work: loadData on the view model, then a refresh of the open and closed paging
 * sources.
 */
private fun OrdersViewModel.onResumed(openOrders: LazyPagingItems<*>, closedOrders: LazyPagingItems<*>) {
    loadData()
    openOrders.refresh()
    closedOrders.refresh()
}

@Composable
private fun OrdersScreenContent(
    state: OrdersState,
    openOrders: LazyPagingItems<Order>,
    closedOrders: LazyPagingItems<OrderListItem>,
    actions: OrdersActions,
    pushNotificationAttributesProvider: PushNotificationAttributesProvider,
    modifier: Modifier = Modifier
) {
    // The Success branch passes orderModifyId to the list as its search string. Both error views
    // build a new Modifier instead of using the caller's modifier, so the caller's modifier
    // reaches only the loading and success branches.
    AnimatedContent(
        targetState = state,
        label = "OrdersState"
    ) { screenState ->
        when (screenState) {
            is OrdersState.Loading -> LoadingIndicator(modifier = modifier.fillMaxSize())

            is OrdersState.Success -> CombinedOrderList(
                openOrders = openOrders,
                closedOrderListItems = closedOrders,
                searchString = screenState.orderModifyId,
                actions = actions,
                pushNotificationAttributesProvider = pushNotificationAttributesProvider,
                modifier = modifier.fillMaxSize(),
            )

            is OrdersState.LoadingFailure -> LoadingErrorView(
                actionType = ActionType.Regular(retryAction = actions.onError),
                modifier = Modifier.fillMaxSize()
            )

            is OrdersState.NetworkFailure -> NetworkErrorView(
                actionType = ActionType.Regular(retryAction = actions.onError),
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}
