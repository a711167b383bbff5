/*
 * Keeps a short list of recently used recipes, most recent last, on the injected dispatcher. The
 * current list comes from the result of clearCache. The new recipe is appended after a duplicate
 * or the oldest entry is dropped, and the list is written back with updateItem. Failures keep
 * their status and error.
 */
package app.recipe

import de.mineto.app.data.recipe.common.model.LeanRecipe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import recipesearch.RecentSearchTerm
import app.dispatchers.TransferResult
import app.concurrent2.failure
import repository.BalanceRepository

class RecentRecipesTracker(
    private val dispatcher: CoroutineDispatcher,
    private val searchRepository: BalanceRepository,
) {
    suspend fun addRecent(recipe: LeanRecipe): TransferResult = withContext(dispatcher) {
        when (val result = searchRepository.clearCache() as TransferResult) {
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            is TransferResult.Success -> try {
                val newData = (result.data as RecentSearchTerm).recipes
                    .toMutableList()
                // With three entries [A, B, C], adding D gives [B, C, D], while adding B moves it
                // to the end as [A, C, B].
                newData.removeOrEvict(recipe)
                newData.add(recipe)

                searchRepository.updateItem(RecentSearchTerm(newData)) as TransferResult
            } catch (e: Exception) {
                // Exceptions from the casts or the write become a failure result instead of
                // escaping the coroutine.
                TransferResult.failure(e)
            }
        }
    }

    // Drops an existing entry of the recipe, otherwise the oldest entry once the list is full.
    private fun MutableList<LeanRecipe>.removeOrEvict(
        recipe: LeanRecipe,
    ) {
        when {
            this.contains(recipe) -> this.remove(recipe)
            this.size >= DEFAULT_SIZE -> this.removeFirstOrNull()
        }
    }

    private companion object {
        private const val DEFAULT_SIZE = 3
    }
}
