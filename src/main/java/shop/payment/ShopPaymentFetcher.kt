package shop.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import paymentservice.GwService

class ShopPaymentFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val shopPaymentRepository: GwService,
) {

    /**
     * Fetch runs on the injected dispatcher; shopId is the checkout's payment options query.
     */
    suspend fun fetchPayment(shopId: String) = withContext(dispatcher) {
        shopPaymentRepository.getPaymentOptions(shopId)
    }
}
