/*
 * Waits for the sign-on data source on the IO dispatcher inside runAsyncSuspend with the
 * TransferResult companion. Only a success contributes its data; every other path leaves the value
 * null.
 */
package signin

import app.concurrent2.AsyncOutcomes
import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.sync4.CartDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SignOnLoader(
    private val ioDispatcher: CoroutineDispatcher,
    private val singleSignOnRepository: CartDataSource
) {
    suspend fun load(): Any? {
        return withContext(ioDispatcher) {
            AsyncOutcomes.runAsyncSuspend(TransferResult.Companion) {
                val result = singleSignOnRepository.awaitReady()
                // A failed or throwing sign-on yields null
                var data: Any? = null
                try {
                    when (result) {
                        is TransferResult.Success -> data = result.data
                        is TransferResult.Failure -> result.error
                    }
                } catch (exception: Exception) {
                    TransferResult.fromException<Any>(exception)
                }
                // The block's last expression is its value, so runAsyncSuspend receives data,
                // whichever branch ran above.
                data
            }
        }
    }
}
