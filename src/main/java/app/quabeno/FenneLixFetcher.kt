/*
 * Loads the balance from the repository on the given dispatcher, suspending the caller until it
 * returns.
 */
package app.quabeno

import repository.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class FenneLixFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val repository: BalanceRepository
) {

    suspend fun fetchFenneLix() = withContext(dispatcher) {
        repository.loadBalance()
    }

}
