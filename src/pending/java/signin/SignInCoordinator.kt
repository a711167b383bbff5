package signin

import app.concurrent2.ConcurrentRunners
import app.concurrent2.ErrorOutcomes
import app.concurrent2.ResultFactory2
import app.concurrent2.ResultTransforms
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
            // History, profile and sign-on readiness go through run3; a success carries their
            // results as a Triple.
            val result = ConcurrentRunners.run3(
                { loginDataRepository.loadHistory() },
                { loginDataRepository.loadProfile() },
                { signOnRepository.awaitReady() }
            )
            val transformed = when (result) {
                is TransferResult.Success2 -> try {
                    // A wrong shape or element type throws here and becomes a failure outcome.
                    val triple = result.data as Triple<*, *, *>
                    val authorized = triple.first as Boolean
                    val sessionRefresh = triple.second as Boolean
                    // The result is true only for authorized true, sessionRefresh false and error
                    // null; (true, false, null) gives true.
                    val error = triple.third as String?
                    ResultFactory2.success(
                        TransferResult.Companion,
                        !(sessionRefresh || !authorized || error != null)
                    )
                } catch (exception: Exception) {
                    ErrorOutcomes.fromException<Any>(TransferResult.Companion, exception)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
            ResultTransforms.mapIfSuccessAsync(transformed) {
                keepResult(it)
            }
        }
    }

    private fun keepResult(result: TransferResult.Failure): Boolean {
        return false
    }
}
