/*
 * Signs in by running the history, profile and sign-on readiness loads through runTriple on the
 * injected dispatcher, then reducing their three results to one Boolean. A runTriple failure is
 * rebuilt with the same status and error. The reduced result then goes through mapIfSuccessAsync
 * with keepResult.
 */
package signin

import app.concurrent2.ConcurrentRunners
import app.concurrent2.fromException
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.sync4.CartDataSource
import app.sync4.SessionDataSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class SignInCoordinator(
    private val dispatcher: CoroutineDispatcher,
    private val loginDataRepository: SessionDataSource,
    private val signOnRepository: CartDataSource
) {
    suspend fun signIn(): Any? {
        return withContext(dispatcher) {
            // History, profile and sign-on readiness go through runTriple; a success carries their
            // results as a Triple.
            val result = ConcurrentRunners.runTriple(
                { loginDataRepository.loadHistory() },
                { loginDataRepository.loadProfile() },
                { signOnRepository.awaitReady() }
            )
            // A success yields true only when the first part is true, the second is false and the
            // third is null: (true, false, null) gives true, while (true, false, "x") gives false.
            val transformed = when (result) {
                is TransferResult.Success -> try {
                    // The first two parts must be non-null Booleans and the third a String or
                    // null; a null or a value of another type throws, and the catch turns that
                    // exception into a result.
                    val triple = result.data as Triple<*, *, *>
                    val authorized = triple.first as Boolean
                    val sessionRefresh = triple.second as Boolean
                    val error = triple.third as String?
                    TransferResult.success(
                        !(sessionRefresh || !authorized || error != null)
                    )
                } catch (exception: Exception) {
                    TransferResult.fromException<Any>(exception)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
            transformed.mapIfSuccessAsync {
                keepResult(it)
            }
        }
    }

    private fun keepResult(result: TransferResult.Failure): Boolean {
        return false
    }
}
