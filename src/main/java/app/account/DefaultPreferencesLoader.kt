/*
 * Runs the sync service's syncOrders call on the injected dispatcher and returns its result
 * unchanged.
 */
package app.account

import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DefaultPreferencesLoader(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
) {
    /**
     * The return type is inferred from syncOrders.
     */
    suspend fun loadDefaultPreferences() =
        withContext(dispatcher) {
            defaultPreferencesRepository.syncOrders()
        }
}
