package app.recipe

import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import app.identifier.Identifier
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.single
import search.RecipeSearchRepository
import app.dispatchers.TransferResult
import resultutils.catching
import app.concurrent2.failure
import resultutils.success

class RecipeDetailsLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: RecipeSearchRepository,
    private val ingredientCalculator: IngredientScaler,
) {
    /**
     * Each step runs only after the previous one succeeded; the first failure is passed on with
     * its error and message.
     */
    suspend fun loadDetails(recipeId: Identifier): TransferResult<Recipe> = withContext(dispatcher) {
        // single() throws unless the flow emits exactly one value, and this call is outside any
        // try, so that exception propagates instead of becoming a Failure.
        val loaded = repository.loadRecipeDetails(recipeId, false)
            .single()
        val scaled: TransferResult<FenneLixDetails> = when (loaded) {
            is TransferResult.Success -> try {
                scaleIngredients(loaded.data)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(loaded.error, loaded.message)
        }
        val saved: TransferResult<FenneLixDetails> = when (scaled) {
            is TransferResult.Success -> try {
                saveDetails(scaled.data)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(scaled.error, scaled.message)
        }
        when (saved) {
            is TransferResult.Success -> try {
                val details = saved.data
                // catching turns an exception thrown while reading the recipe into a Failure.
                TransferResult.catching { details.recipe }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(saved.error, saved.message)
        }
    }

    private fun scaleIngredients(recipeDetails: FenneLixDetails): TransferResult<FenneLixDetails> {
        val ingredientsData = recipeDetails.recipe.ingredientsData
        // One portion more than loaded: 2 portions become 3, and every quantity is multiplied by
        // 3/2.
        val newPortions = ingredientsData.portions + 1
        val scaledIngredients = ingredientCalculator.scale(
            ingredientsData = ingredientsData,
            newPortions = newPortions,
        )
        val scaledRecipeDetails = recipeDetails.copy(
            recipe = recipeDetails.recipe.copy(
                ingredientsData = scaledIngredients,
            )
        )
        return TransferResult.success(scaledRecipeDetails)
    }

    private suspend fun saveDetails(recipeDetails: FenneLixDetails): TransferResult<FenneLixDetails> =
        repository.storeDetails(recipeDetails)
}
