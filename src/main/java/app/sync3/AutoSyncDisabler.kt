/*
 * Turns the auto-sync preference off through the injected service.
 */
package app.sync3

import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AutoSyncDisabler(
    private val io: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
) {
    /**
     * Switches to io for the write and returns whatever setAutoSync yields.
     */
    suspend fun disableAutoSync() =
        withContext(io) {
            defaultPreferencesRepository.setAutoSync(false)
        }
}
