/*
 * Chains loadItem with a Subscribe action and then cancel on the sync API, both on the injected
 * dispatcher. The loadItem data comes back as a success only if both calls succeed; otherwise the
 * failing call's status and error are returned.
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

class RefreshUserUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val ebonRepository: SuspendRequests,
    private val userRepository: SyncApi
) {
    suspend fun refreshUser() = withContext(dispatcher) {
        // Unlike login, no caller input shapes the action. The cast sits outside the try, so an
        // exception from it is not turned into a failure result.
        when (val userResult = ebonRepository.loadItem(SubscriptionAction.Subscribe) as TransferResult) {
            is TransferResult.Success -> {
                // Any exception while combining the results becomes a failure result
                try {
                    val ebon = userResult.data
                    // Called only after loadItem succeeds; its data is discarded and only its
                    // success or failure matters.
                    when (val reweIdResult = userRepository.cancel() as TransferResult) {
                        is TransferResult.Success -> {
                            try {
                                TransferResult.success(ebon)
                            } catch (e: Exception) {
                                TransferResult.failure(e)
                            }
                        }
                        is TransferResult.Failure -> {
                            // A cancel failure replaces the loadItem data, which is dropped.
                            TransferResult.Failure(reweIdResult.status, reweIdResult.error)
                        }
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(userResult.status, userResult.error)
            }
        }
    }
}
