/*
 * Maps a transfer error to a checkout order failure reason, wrapped by resultOf in a
 * TransferResult, on the injected dispatcher.
 */
package app.checkout6

import app.checkout.error.CheckoutOrderFailedReason
import app.concurrent2.resultOf
import app.dispatchers.TransferError
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class TransferErrorResolver(private val dispatcher: CoroutineDispatcher) {
    suspend fun resolveTransferError(transferError: TransferError) =
        withContext(dispatcher) {
            TransferResult.resultOf<CheckoutOrderFailedReason> {
                mapErrorType(transferError, this)
            }
        }

    /**
     * Compares the error's extensions reason with each enum constant's name exactly and
     * case-sensitively; a null reason or no match gives UNKNOWN.
     */
    private fun mapErrorType(transferError: TransferError, scope: CoroutineScope): CheckoutOrderFailedReason =
        CheckoutOrderFailedReason.values().firstOrNull {
            it.name == transferError.errorDetails?.extensions?.reason
        } ?: CheckoutOrderFailedReason.UNKNOWN
}
