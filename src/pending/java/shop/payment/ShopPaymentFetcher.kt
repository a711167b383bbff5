package shop.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shop.repository.GwService

class ShopPaymentFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val shopPaymentRepository: GwService,
) {

    /**
     * Fetch runs on the injected dispatcher; a null shopId is passed through unchanged.
     */
    suspend fun fetchPayment(shopId: String?) = withContext(dispatcher) {
        shopPaymentRepository.fetchPayment(shopId)
    }
}
