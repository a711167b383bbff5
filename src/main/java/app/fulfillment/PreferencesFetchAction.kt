/*
 * Runs syncCart on the injected dispatcher and returns its TransferResult as is, with no mapping
 * or negation of the payload.
 */
package app.fulfillment

import app.dispatchers.TransferResult
import app.sync2.SyncService
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PreferencesFetchAction(
    defaultPreferencesRepository: SyncService,
    private val dispatcher: CoroutineDispatcher,
) {
    private val preferencesRepository: SyncService = defaultPreferencesRepository

    suspend operator fun invoke() : TransferResult {
        return withContext(dispatcher) {
            preferencesRepository.syncCart() as TransferResult
        }
    }

}
