/*
 * Loads a recipe's details, raises its portion count by one with scaled ingredient quantities,
 * stores them and returns the recipe, all on the injected dispatcher. The three steps are chained
 * through when blocks. Each Success is unpacked and passed on. Each Failure is rebuilt with the
 * same status and error and skips the later steps. An exception inside a step's try becomes a
 * failure result.
 */
package app.recipe

import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import app.identifier.Identifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import search.RecipeSearchRepository
import app.dispatchers.TransferResult
import app.concurrent2.resultOf
import app.concurrent2.failure
import app.concurrent2.success

class RecipeDetailsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: RecipeSearchRepository,
    private val ingredientCalculator: IngredientScaler,
) {
    suspend fun loadDetails(recipeId: Identifier): TransferResult = withContext(dispatcher) {
        // single() expects exactly one emission and throws on an empty or longer flow; that throw
        // is outside the try blocks and propagates.
        val loaded = repository.loadRecipeDetails(recipeId, false)
            .single()
        val scaled: TransferResult = when (loaded) {
            is TransferResult.Success -> try {
                scaleIngredients(loaded.data as FenneLixDetails)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(loaded.status, loaded.error)
        }
        val saved: TransferResult = when (scaled) {
            is TransferResult.Success -> try {
                // What the store returns, not the scaled input, is what the final step reads.
                saveDetails(scaled.data as FenneLixDetails)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(scaled.status, scaled.error)
        }
        when (saved) {
            is TransferResult.Success -> try {
                // Only the recipe part of the stored details is handed back to the caller.
                val details = saved.data as FenneLixDetails
                TransferResult.resultOf { details.recipe }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(saved.status, saved.error)
        }
    }

    private fun scaleIngredients(recipeDetails: FenneLixDetails): TransferResult {
        val ingredientsData = recipeDetails.recipe.ingredientsData
        // Example: 4 portions become 5, so each quantity is multiplied by 5/4, turning 200 into
        // 250.
        val newPortions = ingredientsData.portions + 1
        val scaledIngredients = ingredientCalculator.scale(
            ingredientsData = ingredientsData,
            newPortions = newPortions,
        )
        // Only ingredientsData changes; every other field of the details and the recipe is kept as
        // loaded.
        val scaledRecipeDetails = recipeDetails.copy(
            recipe = recipeDetails.recipe.copy(
                ingredientsData = scaledIngredients,
            )
        )
        return TransferResult.success(scaledRecipeDetails)
    }

    private suspend fun saveDetails(recipeDetails: FenneLixDetails): TransferResult =
        repository.storeDetails(recipeDetails)
}
