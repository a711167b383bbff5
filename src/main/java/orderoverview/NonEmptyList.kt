/*
 * Draws an orders screen as one lazy column, with open orders first and closed orders after them.
 * Each section is added only when its paging source reports items, and each starts with its own
 * spacer. Open orders use paging-aware keys from itemKey. Closed entries are walked by index and
 * split into order rows, plain spacers and sticky month headers.
 */
package orderoverview

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import de.mineto.app.style.composable.values.Dimensions
import de.mineto.app.style.composable.view.spacer.VerticalSpacer
import soldatec.EbonMonth
import orders.state.OrdersActions
import app.address.text.OrderId
import app.orders.ui.ClosedOrderItem
import app.orders.ui.OpenOrderItem
import orderlist.OrderListItem
import orderlist.SectionHeader
import model.Order

@Composable
fun NonEmptyList(
    openOrders: LazyPagingItems<Order>,
    closedOrderListItems: LazyPagingItems<OrderListItem>,
    orderId: OrderId?,
    actions: OrdersActions,
    modifier: Modifier = Modifier,
) {
    // The state is remembered, so the scroll position survives recomposition.
    val lazyListState = rememberLazyListState()
    LazyColumn(
        modifier = modifier,
        state = lazyListState,
    ) {
        openOrderList(openOrders, orderId, actions)
        addClosedOrders(closedOrderListItems, actions)
    }
}

private fun LazyListScope.addClosedOrders(
    closedOrderListItems: LazyPagingItems<OrderListItem>,
    actions: OrdersActions,
) {
    // An empty closed list adds nothing, not even its leading spacer.
    if (closedOrderListItems.itemCount > 0) {
        item {
            Spacer(modifier = Modifier.height(Dimensions.Spacing.LG_1))
        }
        // Entries are only peeked here so that building the list does not trigger page loads.
        for (index in 0 until closedOrderListItems.itemCount) {
            // peek returns null for a placeholder, so the loop stops at the first unloaded index
            // and adds no later entries during this pass.
            val closedOrderItem = closedOrderListItems.peek(index) ?: break
            when (closedOrderItem) {
                is OrderListItem.ClosedOrderItem -> closedOrderListItem(
                    closedItem = closedOrderItem,
                    list = closedOrderListItems,
                    index = index,
                    actions = actions,
                )

                is OrderListItem.ClosedOrderHeaderItem -> closedOrderListSeparator(closedOrderItem)
            }
        }
    }
}

private fun LazyListScope.closedOrderListItem(
    closedItem: OrderListItem.ClosedOrderItem,
    list: LazyPagingItems<OrderListItem>,
    index: Int,
    actions: OrdersActions,
) {
    item(key = closedItem.order.id) {
        // Indexing the list here, rather than peeking, counts as an access, so paging can load
        // pages near this row once it is shown. If the entry at this index is no longer a closed
        // order, the row draws nothing.
        val closedOrderItem = (list[index] as? OrderListItem.ClosedOrderItem) ?: return@item
        val order = closedOrderItem.order
        ClosedOrderItem(order = order, onClick = actions.onClosedOrderClick)
    }
}

@OptIn(ExperimentalFoundationApi::class)
private fun LazyListScope.closedOrderListSeparator(headerItem: OrderListItem.ClosedOrderHeaderItem) {
    // None adds only a spacer. A Month header is pinned while its orders scroll beneath it, and it
    // is keyed by yearMonth.
    when (val section = headerItem.section) {
        SectionHeader.None -> item {
            Spacer(modifier = Modifier.height(Dimensions.Spacing.MD_3))
        }

        is SectionHeader.Month -> stickyHeader(key = section.yearMonth) {
            EbonMonth(yearMonth = section.yearMonth)
        }
    }
}

private fun LazyListScope.openOrderList(
    openOrders: LazyPagingItems<Order>,
    orderId: OrderId?,
    actions: OrdersActions,
) {
    if (openOrders.itemCount > 0) {
        item {
            Spacer(modifier = Modifier.height(Dimensions.Spacing.SM_2))
        }
        items(
            count = openOrders.itemCount,
            key = openOrders.itemKey { it.id },
        ) { index ->
            val openOrder = openOrders[index] ?: return@items
            OpenOrderItem(
                openOrder = openOrder,
                orderId = orderId,
                actions = actions.openOrderActions,
            )
            // Spacers go only between rows: with three open orders, spacers follow indices 0 and 1
            // but not 2.
            if (index != openOrders.itemCount - 1) {
                VerticalSpacer(Dimensions.Spacing.SM_2)
            }
        }
    }
}
