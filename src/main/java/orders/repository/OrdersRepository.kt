package orders.repository

import app.dispatchers.TransferResult
import model.CountPerPage
import model.Page

/**
 * The customer's orders. The history pages carry a model.OrdersOverview, getOrder a
 * model.OrderDetails.
 */
interface OrdersRepository {

    suspend fun getOpenOrders(page: Page, countPerPage: CountPerPage): TransferResult

    suspend fun getClosedOrders(page: Page, countPerPage: CountPerPage): TransferResult

    suspend fun getOrder(orderId: String): TransferResult

    suspend fun cancelOrderModify(orderId: String): TransferResult
}
