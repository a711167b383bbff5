/*
 * Runs the balance repository's refreshBalance on the injected dispatcher and returns its result,
 * adding no other logic.
 */
package repository.loader

import app.bonus.balance.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RepositoryLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: BalanceRepository
) {
    suspend fun loadAll() = withContext(dispatcher) {
        repository.refreshBalance()
    }
}
