/*
 * Caches lean recipes in an ObjectBox box, converting between domain and local models with the
 * mapper and wrapping each box access in a TransferResult through runAsyncOutcome. Storing writes
 * every given recipe and then reads the whole box again.
 */
package data.search.cache

import app.concurrent2.failureOf
import app.concurrent2.runAsyncOutcome
import app.dispatchers.TransferResult
import app.recipe.mapper4.LeanRecipeMapper
import de.mineto.app.repository.recipe.search.local.model.LocalLeanRecipe
import io.objectbox.Box
import recipesearch.RecentSearchTerm

internal class LocalRecipeStore(
    private val boxStore: Box<LocalLeanRecipe>,
    private val toLeanRecipe: LeanRecipeMapper
) {

    suspend fun fetchRecipes(): TransferResult = runAsyncOutcome(::readAllRecipes)

    private fun readAllRecipes(): RecentSearchTerm {
        // Loads every stored entity, so the result reflects the whole box and not only the most
        // recent save.
        val localLeanRecipes = boxStore.all.map { toLeanRecipe.toLeanRecipe(it) }

        return RecentSearchTerm(localLeanRecipes)
    }

    // After a successful save the stored recipes are read back.
    suspend fun storeRecipes(recipes: RecentSearchTerm): TransferResult =
        when (val result = runAsyncOutcome { saveRecipes(recipes) }) {
            is TransferResult.Success -> try {
                // If this second read itself throws, the exception is turned into a failure result
                // rather than propagated to the caller.
                fetchRecipes()
            } catch (e: Exception) {
                TransferResult.failureOf(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }

    private fun saveRecipes(recipes: RecentSearchTerm) = recipes.recipes.forEach { recipe ->
        boxStore.put(toLeanRecipe.toLocalLeanRecipe(recipe))
    }
}
