/*
 * Runs the vendor sync on the injected dispatcher and returns that call's result unchanged.
 */
package app.preferences

import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class DefaultPreferencesLoader(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
) {
    suspend fun loadDefaultPreferences() =
        withContext(dispatcher) {
            defaultPreferencesRepository
                .syncVendors()
        }
}
