/*
 * Switches to the injected dispatcher, calls the repository's clearCache there and returns
 * whatever that call returns.
 */
package app.search7

import repository.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LoadSearchHistory(
    private val dispatcher: CoroutineDispatcher,
    private val searchRepository: BalanceRepository
) {
    suspend fun load() = withContext(dispatcher) {
        searchRepository.clearCache()
    }
}
