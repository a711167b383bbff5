/*
 * Implements BalanceRepository by delegating to a remote search repository, a search-page cache, a
 * terms list cache and two local stores. Remote failures are passed on as new Failure values with
 * the same status and error. Exceptions from casts, cache writes or stores are turned into results
 * with TransferResult.fromException.
 */
package app.search4

import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.dispatchers.emitResult
import app.recipe.cache.ListCache
import app.recipe.cache.RecipeSearchCache
import app.recipe.search.RecipeSearchRepository
import data.search.cache.LocalRecipeStore
import data.search.cache.RecentSearchTermStore
import kotlinx.coroutines.flow.flow
import recipesearch.RecentSearchTerm
import recipesearch.RecentSearchTerms
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchParameters
import repository.BalanceRepository

internal class SearchRepositoryImpl(
    private val remote: RecipeSearchRepository,
    private val leanRecipeLocal: LocalRecipeStore,
    private val recentlyUsedSearchTermsLocal: RecentSearchTermStore,
    private val searchCache: RecipeSearchCache,
    private val termsCache: ListCache
) : BalanceRepository {
    /**
     * The flow emits the cached terms first, before the remote call, so that value arrives even
     * when the fetch later fails.
     */
    override suspend fun loadBalance() = flow {
        emitResult(termsCache.read())

        emit(when (val result = remote.fetchPopularSearchTerms()) {
            is TransferResult.Success -> try {
                // On success, the flow emits what the cache write returns, not the raw remote
                // list.
                termsCache.write(result.data as List<*>) as TransferResult
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        })
    }

    override suspend fun redeem(
        fromCache: Boolean,
        parameters: RecipeSearchParameters
    ) = if (fromCache) {
        searchCache.getCachedPage(parameters)
    } else {
        searchWithFallback(parameters)
    }

    override suspend fun submitRequest(terms: RecentSearchTerms) =
        recentlyUsedSearchTermsLocal.storeSearchTerms(terms)

    override suspend fun refresh() =
        recentlyUsedSearchTermsLocal.fetchSearchTerms()

    /**
     * This returns what leanRecipeLocal.fetchRecipes gives and clears nothing itself.
     */
    override suspend fun clearCache() =
        leanRecipeLocal.fetchRecipes()

    override suspend fun updateItem(term: RecentSearchTerm) =
        leanRecipeLocal.storeRecipes(term)


    /**
     * The cache supplies the next page index, and that page is fetched and stored. For example,
     * index 2 calls searchRecipes(parameters, 2), then putPage(parameters, 2, page), whose result
     * is returned.
     */
    private suspend fun searchWithFallback(
        parameters: RecipeSearchParameters
    ): TransferResult = when (val cachedIndex =
        searchCache.getNextPageIndex(parameters)) {
        is TransferResult.Success -> try {
            // If the data is not an Int, the cast throws, and the outer catch turns that exception
            // into a result.
            val index = cachedIndex.data as Int
            when {
                index != -1 -> when (val remoteResult = remote.searchRecipes(parameters, index)) {
                    is TransferResult.Success -> try {
                        searchCache.putPage(parameters, index, remoteResult.data as RecipeSearch)
                    } catch (e: Exception) {
                        TransferResult.fromException(e)
                    }

                    is TransferResult.Failure -> TransferResult.Failure(remoteResult.status, remoteResult.error)
                }

                // An index of -1 serves the cached page instead of querying the remote.
                else -> searchCache.getCachedPage(parameters)
            }
        } catch (e: Exception) {
            TransferResult.fromException(e)
        }

        is TransferResult.Failure -> TransferResult.Failure(cachedIndex.status, cachedIndex.error)
    }
}
