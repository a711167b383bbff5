/*
 * Builds the paged stream of open orders from repository.getOpenOrders, ten per page starting at
 * key 1, and emits the Order items unmapped. flowOn runs the pager's upstream work on the injected
 * dispatcher.
 */
package app.orders.flow

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import model.Order
import orders.repository.OrdersRepository

class OpenOrdersFlowProvider(
    private val dispatcher: CoroutineDispatcher,
    private val repository: OrdersRepository
) {

    fun getOpenOrders(): Flow<PagingData<Order>> {
        return Pager(
            PagingConfig(
                pageSize = 10,
                initialLoadSize = 10
            ),
            initialKey = 1
        ) {
            // The page size and start key mirror the PagingConfig above, so keep them in step.
            OrdersPagingSource(
                dispatcher = dispatcher,
                getOrdersOverview = repository::getOpenOrders,
                initialKey = 1,
                pageSize = 10
            )
        }.flow.flowOn(dispatcher)
    }

    companion object
}
