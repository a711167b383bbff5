/*
 * Combines a remote config flag with a Boolean from the settings sync, on the injected dispatcher;
 * the flow counts as enabled only when both are true.
 */
package app.usecase2

import app.concurrent2.failure
import app.concurrent2.success
import remoteconfig.RemoteConfigProvider
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync2.SyncService

class CheckNewAddressFlowUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val remoteConfigProvider: RemoteConfigProvider,
    private val defaultPreferencesRepository: SyncService,
) {
    suspend fun isNewAddressFlowEnabled(): TransferResult = withContext(dispatcher) {
        // Read before the sync runs, so it is fetched even when the sync then fails.
        val enabled = remoteConfigProvider.isEInvoiceInfoEnabled()

        when (val result = defaultPreferencesRepository.syncSettings() as TransferResult) {
            is TransferResult.Success -> try {
                // Data true with the flag false gives success(false); non-Boolean data throws a
                // cast error, which becomes a failure result.
                TransferResult.success(result.data as Boolean && enabled)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
