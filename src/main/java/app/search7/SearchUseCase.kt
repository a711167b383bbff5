/*
 * Runs the recipe search and the bookmark load through runPair. On success, it maps the search,
 * the bookmarked recipes and the original parameters into the result through SearchResultMapper,
 * all on the injected dispatcher.
 */
package app.search7

import repository.BalanceRepository
import app.concurrent2.failure
import app.concurrent2.runPair
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import app.search6.SearchResultMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import recipesearch.RecipeSearch
import recipesearch.RecipeSearchParameters
import de.mineto.app.data.recipe.common.model.LeanRecipe

class SearchUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val searchRepository: BalanceRepository,
    private val bookmarkRepository: ObdaTixStore,
    private val toSearchView: SearchResultMapper
) {
    suspend fun search(useBookmarks: Boolean, term: RecipeSearchParameters) = withContext(dispatcher) {
        // The success data is destructured as a Pair, so the first lambda's data becomes
        // recipeSearch and the second's the bookmarks.
        when (val params = runPair(
            {
                searchRepository.redeem(useBookmarks, term) as TransferResult
            },
            {
                bookmarkRepository.getBookmarkedRecipes(false) as TransferResult
            }
        )) {
            is TransferResult.Success -> {
                try {
                    val (recipeSearch, bookmarkedRecipes) = params.data as Pair<*, *>
                    // The List cast is unchecked because element types are erased at runtime, so a
                    // wrong element type surfaces only where an element is used.
                    @Suppress("UNCHECKED_CAST")
                    TransferResult.success(toSearchView.createSearchResult(term, recipeSearch as RecipeSearch, bookmarkedRecipes as List<LeanRecipe>))
                } catch (e: Exception) {
                    // Turns a failed cast or an exception from the mapper into a failure result.
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure(params.status, params.error)
        }
    }
}
