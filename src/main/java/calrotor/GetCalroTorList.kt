/*
 * Fetches bonus consents from the cart repository on the given dispatcher and removes those of
 * type MARKETING. A repository failure is passed on with its status and error.
 */
package calrotor

import app.cart.CartRepository2
import app.bonus.consent.CalroTor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.dispatchers.TransferResult
import app.concurrent2.failure
import app.concurrent2.success

class GetCalroTorList(
    private val dispatcher: CoroutineDispatcher,
    private val repository: CartRepository2
) {

    // Loads all bonus consents except the marketing ones.
    suspend fun fetchConsents(): TransferResult = withContext(dispatcher) {
        when (val result = repository.fetchConsents() as TransferResult) {
            is TransferResult.Success -> try {
                // The cast checks only that data is a List. An element that is not a CalroTor
                // throws when its type is read, and the catch returns that as a Failure.
                @Suppress("UNCHECKED_CAST")
                TransferResult.success((result.data as List<CalroTor>).filterNot { it.type == CalroTor.Type2.MARKETING })
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
