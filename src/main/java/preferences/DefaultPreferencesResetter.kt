/*
 * Runs the sync service's profile sync on the injected dispatcher and suspends the caller until it
 * returns.
 */
package preferences

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync2.SyncService

class DefaultPreferencesResetter(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService
) {
    suspend fun resetToDefaults() = withContext(dispatcher) {
        defaultPreferencesRepository.syncProfile()
    }
}
