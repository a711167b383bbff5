package paymentservice

import app.dispatchers.TransferResult
import payment.PaymentMethod

/**
 * The checkout's payment at the gateway: the payment options the checkout offers, the payment
 * method it is paid with, and removing a saved payment method.
 */
interface GwService {
    suspend fun removePaymentMethod(paymentMethod: PaymentMethod): TransferResult

    suspend fun getPaymentOptions(queryParams: String): TransferResult

    suspend fun checkout(checkoutId: String, paymentMethod: PaymentMethod): TransferResult
}
