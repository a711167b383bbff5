/*
 * Obtains the recipe-details Flow for an identifier from the search repository, making the call on
 * the injected dispatcher.
 */
package app.recipe

import app.dispatchers.TransferResult
import app.identifier.Identifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import search.RecipeSearchRepository

class RecipeFetcher(
    private val dispatcher: CoroutineDispatcher,
    private val repository: RecipeSearchRepository
) {

    suspend fun fetchRecipe(
        identifier: Identifier
    ): Flow<TransferResult> {
        // Only obtaining the Flow happens on this dispatcher; collection happens later, wherever
        // the caller collects it.
        return withContext(dispatcher) {
            repository.loadRecipeDetails(
                identifier
            )
        }
    }
}
