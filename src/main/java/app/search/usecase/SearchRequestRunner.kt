/*
 * Runs the repository's redeem call with false and the given parameters on the injected
 * dispatcher, suspending the caller until it returns.
 */
package app.search.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.BalanceRepository
import recipesearch.RecipeSearchParameters

class SearchRequestRunner(
    private val dispatcher: CoroutineDispatcher,
    private val searchRepository: BalanceRepository
) {
    suspend fun search(parameters: RecipeSearchParameters) = withContext(dispatcher) {
        searchRepository.redeem(false, parameters)
    }
}
