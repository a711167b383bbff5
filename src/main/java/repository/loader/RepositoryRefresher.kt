/*
 * Runs the balance repository's fetchBalance on the injected dispatcher; the caller suspends until
 * it finishes and receives its result.
 */
package repository.loader

import app.bonus.balance.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class RepositoryRefresher(
    private val dispatcher: CoroutineDispatcher,
    private val repository: BalanceRepository
) {
    suspend fun refresh() = withContext(dispatcher) {
        repository.fetchBalance()
    }
}
