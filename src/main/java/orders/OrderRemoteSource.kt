/*
 * Adapts the injected OrderRepository to the OrdersRepository contract and turns its raw order
 * history and details into app models through the two mappers. Each read awaits the remote call,
 * then casts and maps the data of a Success inside a try, and passes the status and error of a
 * Failure on. Mapping errors come back as failure results instead of escaping.
 */
package orders

import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.orders.OrderDetailsMapper
import app.orders.OrderHistoryMapper
import app.orders2.OrderRepository
import model.CountPerPage
import model.Page
import orders.repository.OrdersRepository
import de.mineto.app.repository.shop.orders.model.RemoteOrderData
import de.mineto.app.repository.shop.orders.model.RemoteOrderDetailsResponse

class OrderRemoteSource(
    private val remote: OrderRepository,
    private val orderDetailsMapper: OrderDetailsMapper,
    private val orderHistoryMapper: OrderHistoryMapper
) : OrdersRepository {

    /**
     * getOpenOrders passes true to getOrderHistory, while getClosedOrders passes false. Otherwise the two
     * methods are the same.
     */
    override suspend fun getOpenOrders(page: Page, countPerPage: CountPerPage): TransferResult {
        // Page and CountPerPage are unwrapped with unboxImpl, so the remote call receives their
        // raw values, not the wrapper types.
        val orders = remote.getOrderHistory(true, page.unboxImpl(), countPerPage.unboxImpl())

        return when (orders) {
            is TransferResult.Success -> {
                // The cast and the mapping share one try, so data that is not RemoteOrderData ends
                // in a ClassCastException and becomes a failure through fromException, the same as
                // a mapper error.
                try {
                    val history =
                        orderHistoryMapper.mapOrderHistory((orders.data as RemoteOrderData))
                    TransferResult.success(history)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(
                orders.status,
                orders.error
            )
        }
    }

    override suspend fun getClosedOrders(
        page: Page,
        countPerPage: CountPerPage
    ): TransferResult {
        val orders = remote.getOrderHistory(false, page.unboxImpl(), countPerPage.unboxImpl())

        return when (orders) {
            is TransferResult.Success -> {
                try {
                    val history =
                        orderHistoryMapper.mapOrderHistory(orders.data as RemoteOrderData)
                    TransferResult.success(history)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(
                orders.status,
                orders.error
            )
        }
    }

    override suspend fun getOrder(orderId: String): TransferResult {
        val response = remote.getOrderDetails(orderId)

        return when (response) {
            is TransferResult.Success -> {
                try {
                    // The expected payload is the nested RemoteOrderDetailsResponse.Data, not the
                    // whole response; any other type reaches the catch below.
                    val orderDetails = orderDetailsMapper.map(response.data as RemoteOrderDetailsResponse.Data)
                    TransferResult.success(orderDetails)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(
                response.status,
                response.error
            )
        }

    }

    override suspend fun cancelOrderModify(orderId: String): TransferResult {
       // The deleteOrder result is returned unchanged, with no mapping and no try, so any
       // exception it throws reaches the caller.
       return remote.deleteOrder(orderId)
    }
}
