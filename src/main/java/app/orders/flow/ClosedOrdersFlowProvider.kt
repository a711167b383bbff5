/*
 * Builds the paged stream of closed orders. A Pager loads pages of 40 from
 * repository.getClosedOrders through an OrdersPagingSource, and each emitted PagingData passes
 * through insertMonthSeparators to become OrderListItem rows. flowOn then moves that upstream
 * work, the mapping included, onto the injected dispatcher.
 */
package app.orders.flow

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import orderlist.OrderListItem
import quanenia.OrderSeparators
import orders.repository.OrdersRepository

class ClosedOrdersFlowProvider(
    private val dispatcher: CoroutineDispatcher,
    private val repository: OrdersRepository,
    private val toClosedOrderListItem: OrderSeparators
) {

    fun getClosedOrders(): Flow<PagingData<OrderListItem>> {
        return Pager(
            PagingConfig(
                pageSize = 40,
                initialLoadSize = 40
            ),
            initialKey = 1
        ) {
            // The Pager calls this factory for each paging source it needs. Page size and start
            // key repeat the PagingConfig and initialKey values above, so change both together.
            OrdersPagingSource(
                dispatcher = dispatcher,
                getOrdersOverview = repository::getClosedOrders,
                initialKey = 1,
                pageSize = 40
            )
        }.flow.map { toClosedOrderListItem.insertMonthSeparators(it) }.flowOn(dispatcher)
    }

    companion object
}
