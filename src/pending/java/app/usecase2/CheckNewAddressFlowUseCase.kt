package app.usecase2

import concurrent.failureFrom
import app.concurrent2.success
import config.RemoteConfigProvider
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync2.SyncService

class CheckNewAddressFlowUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val defaultPreferencesRepository: SyncService,
) {
    suspend fun isNewAddressFlowEnabled(): TransferResult<*> = withContext(dispatcher) {
        // The remote flag is read before syncing, so it is read even when the sync fails.
        val enabled = remoteConfigProvider.isNewAddressFlowEnabled()

        when (val result = defaultPreferencesRepository.syncSettings()) {
            is TransferResult.Success -> try {
                // True only when both the synced setting and the remote flag are true. A failed
                // sync returns that failure, not false.
                TransferResult.success(result.data && enabled)
            } catch (e: Exception) {
                TransferResult.failureFrom(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.message, result.error)
        }
    }
}
