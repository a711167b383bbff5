/*
 * Reads the bookmarked recipes on the injected dispatcher and turns each into a list row flagged
 * as bookmarked, passing a Failure through as it came.
 */
package app.recipe.domain

import app.concurrent2.success
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import app.viewdata2.RecipeListItem
import de.mineto.app.data.recipe.common.model.LeanRecipe
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads the bookmarked recipes, newest first, as bookmarked list rows.
 */
class RecipeLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: ObdaTixStore
) {

    suspend fun loadRecipes(): TransferResult = withContext(dispatcher) {
        // Success data is cast unchecked to List<LeanRecipe>; an empty list gives an empty
        // Success, and an element of another type throws during the map.
        when (val result = repository.getBookmarkedRecipes(true) as TransferResult) {
            is TransferResult.Success -> TransferResult.success(
                @Suppress("UNCHECKED_CAST")
                (result.data as List<LeanRecipe>).map { RecipeListItem.RecipeViewData(it, true) }
            )
            is TransferResult.Failure -> result
        }
    }
}
