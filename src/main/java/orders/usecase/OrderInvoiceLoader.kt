package orders.usecase

import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.orders2.DocumentRepository

/**
 * This use case is responsible for fetching invoice details.
 */
class OrderInvoiceLoader(
    private val dispatcher: CoroutineDispatcher,
    private val orderInvoiceRepository: DocumentRepository,
) {
    /**
     * Fetches an invoice details for an order.
     * @param orderId Order identifier
     */
    suspend fun loadInvoice(orderId: String): TransferResult = withContext(dispatcher) {
        // Returns invoice details, not the invoice itself, and passes the repository result
        // through unchanged.
        orderInvoiceRepository.fetchInvoiceDocument(orderId)
    }
}
