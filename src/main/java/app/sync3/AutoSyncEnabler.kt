/*
 * Turns the auto-sync preference on through the injected service.
 */
package app.sync3

import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AutoSyncEnabler(
    private val io: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
) {
    /**
     * Switches to io for the write and returns whatever setAutoSync yields.
     */
    suspend fun enableAutoSync() =
        withContext(io) {
            defaultPreferencesRepository.setAutoSync(true)
        }
}
