/*
 * Runs the favorites sync on the injected dispatcher and returns what syncFavorites returns, so
 * callers may use any coroutine context.
 */
package app.fulfillment

import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PreferencesLoader(
    private val defaultPreferencesRepository: SyncService,
    private val dispatcher: CoroutineDispatcher
) {

    suspend fun loadPreferences() = withContext(dispatcher) {
        defaultPreferencesRepository.syncFavorites()
    }
}
