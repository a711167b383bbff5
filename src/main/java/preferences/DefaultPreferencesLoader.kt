/*
 * Runs the sync service's history sync on the injected dispatcher and suspends the caller until it
 * returns.
 */
package preferences

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync2.SyncService

class DefaultPreferencesLoader(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService
) {
    suspend fun loadDefaultPreferences() = withContext(dispatcher) {
        defaultPreferencesRepository.syncHistory()
    }
}
