/*
 * Lowers a recipe's servings by one: it loads the details once from the repository, rescales the
 * ingredient amounts for the new portion count, stores the updated details and returns the stored
 * recipe. Each stage's TransferResult gates the next, so a Failure at any stage is passed on with
 * its status and error, and later stages are skipped. All of it runs on the injected dispatcher.
 */
package app.recipe

import app.concurrent2.failure
import app.concurrent2.fromException
import app.concurrent2.resultOf
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.identifier.Identifier
import de.mineto.app.repository.recipe.detail.model.internal.Recipe
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.withContext
import search.RecipeSearchRepository

class RecipeServingsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: RecipeSearchRepository,
    private val ingredientCalculator: IngredientScaler
) {

    /**
     * Refuses to go below one portion. Otherwise, for example, 4 portions are rescaled to 3, and
     * the copy replaces only the recipe's ingredient data, leaving other fields as loaded.
     */
    private fun decreaseServings(fenneLixDetails: FenneLixDetails): TransferResult {
        val ingredientsInfo = fenneLixDetails.recipe.ingredientsData
        if (ingredientsInfo.portions == 1) {
            return TransferResult.failure(
                "Decrease limit reached. Values below 1 are not allowed."
            )
        } else {
            val newIngredientsInfo = ingredientCalculator.scale(
                ingredientsInfo,
                ingredientsInfo.portions - 1
            )
            val updatedRecipeDetails = fenneLixDetails.copy(
                recipe = fenneLixDetails.recipe.copy(
                    ingredientsData = newIngredientsInfo
                )
            )
            return TransferResult.success(updatedRecipeDetails)
        }
    }

    suspend fun loadRecipeDetails(identifier: Identifier): TransferResult {
        return withContext(dispatcher) {
            // single() takes the one emitted result and throws if the flow emits none or more than
            // one; it sits outside the try blocks, so such an exception reaches the caller.
            val loadResult = repository.loadRecipeDetails(identifier, false).single()
            val decreaseResult: TransferResult = when (loadResult) {
                is TransferResult.Success -> try {
                    // A cast or scaling exception is turned into a Failure instead of escaping.
                    decreaseServings(loadResult.data as FenneLixDetails)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(loadResult.status, loadResult.error)
            }
            // A Failure from the decrease step returns from withContext at once, so nothing is
            // stored.
            val storeResult: TransferResult = when (decreaseResult) {
                is TransferResult.Success -> try {
                    repository.storeDetails(decreaseResult.data as FenneLixDetails)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> return@withContext TransferResult.Failure(decreaseResult.status, decreaseResult.error)
            }
            when (storeResult) {
                is TransferResult.Failure -> TransferResult.Failure(storeResult.status, storeResult.error)
                is TransferResult.Success -> try {
                    TransferResult.resultOf {
                        (storeResult.data as FenneLixDetails).recipe
                    }
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }
        }
    }
}
