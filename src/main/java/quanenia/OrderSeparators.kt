/*
 * Wraps each paged Order as a closed-order item and inserts a header item between neighbours to
 * mark where the year-month of the order date changes. Every gap followed by an item gets a header
 * item, holding either a Month or None.
 */
package quanenia

import androidx.paging.PagingData
import androidx.paging.insertSeparators
import androidx.paging.map
import orderlist.OrderListItem
import orderlist.SectionHeader
import model.Order
import java.time.YearMonth

class OrderSeparators {

    fun insertMonthSeparators(pagingData: PagingData<Order>): PagingData<OrderListItem> =
        pagingData
            .map(OrderListItem::ClosedOrderItem)
            .insertSeparators { before: OrderListItem.ClosedOrderItem?, after: OrderListItem.ClosedOrderItem? ->

                val afterOrder = after?.order ?: return@insertSeparators null
                // A missing after item marks the list end, where no separator is added; a missing
                // before item marks the list start.
                val beforeOrder = before?.order

                // The first order therefore always opens its own month section.
                val header = if (beforeOrder == null) {
                    val afterDate = YearMonth.of(afterOrder.date.year, afterOrder.date.month)
                    SectionHeader.Month(afterDate)
                } else {
                    val beforeDate = YearMonth.of(beforeOrder.date.year, beforeOrder.date.month)
                    val afterDate = YearMonth.of(afterOrder.date.year, afterOrder.date.month)
                    // If before falls in month A and after in month B, the header is Month(B);
                    // equal year-months give None.
                    when {
                        beforeDate != afterDate -> SectionHeader.Month(afterDate)
                        else -> SectionHeader.None
                    }
                }

                // Returned even for None, so None still takes a slot in the list as an item.
                OrderListItem.ClosedOrderHeaderItem(
                    header
                )
            }
}
