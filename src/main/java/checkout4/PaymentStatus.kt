/*
 * Lists the states a payment can be in; only Failure carries data, an ErrorType.
 */
package checkout4

import app.dispatchers.ErrorType

sealed interface PaymentStatus {
    data object Loading : PaymentStatus
    data object InvalidPayment : PaymentStatus
    data object Success : PaymentStatus
    data class Failure(val status: ErrorType) : PaymentStatus
}
