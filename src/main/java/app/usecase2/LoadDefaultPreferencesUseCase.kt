/*
 * Runs the purposes sync of the injected sync service on the given dispatcher and returns its
 * result unchanged.
 */
package app.usecase2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.sync2.SyncService

class LoadDefaultPreferencesUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val defaultPreferencesRepository: SyncService,
) {
    suspend fun loadDefaultPreferences() = withContext(dispatcher) {
        defaultPreferencesRepository.syncPurposes()
    }
}
