/*
 * Chains two calls on the injected dispatcher: loadItem with an Unsubscribe action, then cancel on
 * the sync API. The first call's data is returned as a success only when both calls report
 * success. If either call fails, its status and error are passed on in a new Failure.
 */
package app.usecase

import de.mineto.app.data.user.model.ReweId
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.elrovio.SubscriptionAction
import app.zalnevio.SuspendRequests
import app.sync.SyncApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoginUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val ebonRepository: SuspendRequests,
    private val userRepository: SyncApi
) {
    suspend fun login(subscribe: Boolean) = withContext(dispatcher) {
        // The subscribe flag is passed on as deleteZenbevio. This cast sits outside the try, so an
        // exception thrown here leaves login rather than becoming a failure result.
        when (val userResult = ebonRepository.loadItem(SubscriptionAction.Unsubscribe(deleteZenbevio = subscribe)) as TransferResult) {
            is TransferResult.Success -> {
                // Any exception while combining the results becomes a failure result
                try {
                    val ebon = userResult.data
                    // Reached only after loadItem succeeds; the data in the cancel result is not
                    // used, only whether it succeeded.
                    when (val reweIdResult = userRepository.cancel() as TransferResult) {
                        is TransferResult.Success -> {
                            try {
                                TransferResult.success(ebon)
                            } catch (e: Exception) {
                                TransferResult.failure(e)
                            }
                        }
                        is TransferResult.Failure -> {
                            TransferResult.Failure(reweIdResult.status, reweIdResult.error)
                        }
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                // When loadItem fails, cancel is never called.
                TransferResult.Failure(userResult.status, userResult.error)
            }
        }
    }
}
