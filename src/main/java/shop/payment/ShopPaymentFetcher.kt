package shop.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import paymentservice.GwService

class ShopPaymentFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val shopPaymentRepository: GwService,
) {

    /**
     * Fetch runs on the injected dispatcher; queryParams is the checkout's payment options query.
     */
    suspend fun fetchPayment(queryParams: String) = withContext(dispatcher) {
        shopPaymentRepository.getPaymentOptions(queryParams)
    }
}
