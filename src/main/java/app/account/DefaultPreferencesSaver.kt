/*
 * Runs the sync service's syncBookmarks call on the injected dispatcher and returns its result
 * unchanged.
 */
package app.account

import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DefaultPreferencesSaver(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
) {
    /**
     * The return type is inferred from syncBookmarks.
     */
    suspend fun saveDefaultPreferences() =
        withContext(dispatcher) {
            defaultPreferencesRepository.syncBookmarks()
        }
}
