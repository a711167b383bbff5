/*
 * Syncs notification preferences on the io dispatcher, with the call wrapped in the connectivity
 * provider's runWhenConnected block.
 */
package app.sync3

import app.dispatchers.TransferResult
import connectivity.ConnectivityProvider
import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ConnectedPreferencesSync(
    private val io: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
    private val connectivityProvider: ConnectivityProvider,
) {
    suspend fun syncPreferences() =
        withContext(io) {
            connectivityProvider.runWhenConnected {
                // The result of syncNotifications is cast to TransferResult, so any other runtime
                // type throws ClassCastException.
                defaultPreferencesRepository.syncNotifications() as TransferResult
            }
        }
}
