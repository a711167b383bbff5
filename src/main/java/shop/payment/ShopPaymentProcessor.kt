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
     * Runs on the io dispatcher; removes the saved payment data of paymentMethod.
     */
    suspend fun processPayment(paymentMethod: PaymentMethod) =
        withContext(io) {
            shopPaymentRepository.removePaymentMethod(paymentMethod)
        }
}
