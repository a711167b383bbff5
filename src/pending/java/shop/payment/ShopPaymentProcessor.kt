package shop.payment

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import payment.PaymentMethod
import paymentservice.GwService

class ShopPaymentProcessor(
    private val io: CoroutineDispatcher,
    private val shopPaymentRepository: GwService,
) {

    /**
     * Runs on the io dispatcher; a null paymentMethod is forwarded as is.
     */
    suspend fun processPayment(paymentMethod: PaymentMethod?) =
        withContext(io) {
            shopPaymentRepository.processPayment(paymentMethod)
        }
}
