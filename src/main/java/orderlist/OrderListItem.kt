package orderlist

import model.Order

/**
 * An entry of the past orders' list: an order, or the header that goes before it.
 */
sealed interface OrderListItem {
    data class ClosedOrderItem(val order: Order) : OrderListItem

    data class ClosedOrderHeaderItem(val section: SectionHeader) : OrderListItem
}
