/*
 * Fetches popular search terms and paged recipe search results from the remote API and converts
 * them into domain models. Each method wraps the remote call in TransferResult.safeApiCall, then
 * branches on Success or Failure. On success, the raw data is cast to its remote type and passed
 * to the matching mapper. On failure, the status and error are copied into a new Failure.
 */
package app.recipe.search

import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.fennelix.FenneLixApi
import recipe.mapper.PopularSearchTermMapper
import recipe.mapper.RecipeSearchMapper
import recipesearch.RecipeSearchParameters
import de.mineto.app.repository.recipe.search.model.remote.RemotePopularRecipeSearchTerm
import de.mineto.app.repository.recipe.search.model.remote.RemoteRecipeSearch
import app.dispatchers.TransferResult

/**
 * pageSize is fixed for the repository's lifetime, so every search request asks for the same
 * number of results and only the page varies per call.
 */
class RecipeSearchRepository(
    private val remoteSource: FenneLixApi,
    private val toRecipeSearch: RecipeSearchMapper,
    private val toPopularRecipeSearchTerm: PopularSearchTermMapper,
    private val pageSize: Int
) {
    suspend fun fetchPopularSearchTerms(): TransferResult {
        val result = TransferResult.safeApiCall { remoteSource.getPopularSearchTerms() }
        return when (result) {
            is TransferResult.Success -> {
                // The cast and the per-element mapping both sit inside try, so a bad payload or a
                // throwing mapper becomes a failure result instead of escaping the suspend call.
                try {
                    TransferResult.success(
                        (result.data as List<RemotePopularRecipeSearchTerm>).map(toPopularRecipeSearchTerm::map).toList()
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    /**
     * The parameter fields are forwarded positionally as term, query, tags, difficulties and
     * sorting, followed by page and pageSize.
     */
    suspend fun searchRecipes(parameters: RecipeSearchParameters, page: Int): TransferResult {
        val result = TransferResult.safeApiCall {
            remoteSource.searchRecipes(
                parameters.term,
                parameters.query,
                parameters.tags as List<String>,
                parameters.difficulties as List<String>,
                parameters.sorting,
                page,
                pageSize
            )
        }
        return when (result) {
            is TransferResult.Success -> {
                try {
                    TransferResult.success(
                        toRecipeSearch.map(result.data as RemoteRecipeSearch)
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
