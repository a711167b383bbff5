/*
 * Runs the store's fetch on the injected dispatcher and suspends the caller until it returns.
 */
package dock.bonus.usecase

import app.store.SuspendStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class BonusRepositoryRefresher(
    private val dispatcher: CoroutineDispatcher,
    private val repository: SuspendStore
) {
    suspend fun refresh() = withContext(dispatcher) {
        repository.fetch()
    }
}
