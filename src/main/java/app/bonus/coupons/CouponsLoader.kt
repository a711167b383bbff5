/*
 * Loads coupons by calling the repository's execute on the given dispatcher and mapping its
 * TransferResult: a success yields a copied list, and a failure is rebuilt with the same status
 * and error.
 */
package app.bonus.coupons

import app.concurrent2.failure
import app.concurrent2.success
import app.coroutines3.Refresher
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class CouponsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: Refresher
) {
    suspend fun fetchCoupons() = withContext(dispatcher) {
        when (val apiResult = repository.execute() as TransferResult) {
            is TransferResult.Success -> {
                try {
                    // If data is not a List, the cast throws, and the catch returns that exception
                    // as a failure result instead of letting it escape.
                    TransferResult.success(
                        (apiResult.data as List<*>).toList()
                    )
                } catch (error: Exception) {
                    TransferResult.failure(error)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(
                    status = apiResult.status,
                    error = apiResult.error
                )
            }
        }
    }
}
