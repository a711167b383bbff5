/*
 * Switches to the injected dispatcher, calls the repository's refresh there and returns whatever
 * that call returns.
 */
package app.search7

import repository.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ClearSearchHistory(
    private val dispatcher: CoroutineDispatcher,
    private val searchRepository: BalanceRepository
) {
    suspend fun clear() = withContext(dispatcher) {
        searchRepository.refresh()
    }
}
