package orders.usecase

import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.orders2.DocumentRepository

/**
 * This use case is responsible for fetching an invoice.
 */
class OrderInvoiceFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val orderInvoiceRepository: DocumentRepository,

    ) {
    /**
     * Fetches an invoice for an order.
     * @param orderId Order identifier
     */
    suspend fun fetchInvoice(orderId: String): TransferResult = withContext(dispatcher) {
        // Runs on the injected dispatcher and returns the repository result, success or failure,
        // unchanged.
        orderInvoiceRepository.fetchCorrectionDocument(orderId)
    }
}
