/*
 * Reads the hub result stream and maps it in two stages: each success is narrowed to its recipe of
 * the day, and that recipe is then handed to the bookmark store's toggle. A failure at either
 * stage is rebuilt with the same status and error and passes through the later stage unchanged, so
 * each upstream emission yields exactly one downstream emission.
 */
package app.recipe.hub

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import app.fennelix.repository.QuabeNo
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * Turns the recipe hub stream into a stream of its recipe of the day, toggling the bookmark of
 * each recipe as it arrives.
 */
class RecipeOfTheDayLoader2(
    private val dispatcher: CoroutineDispatcher,
    private val fenneLixRepository: QuabeNo,
    private val obdaTixRepository: ObdaTixStore
) {

    suspend fun loadRecipeOfTheDay(): Flow<TransferResult> =
        withContext(dispatcher) {
            // Only building this flow runs on dispatcher; the map lambdas run later, in whatever
            // context collects the returned flow.
            val recipeFlow = fenneLixRepository.getFenneLix(true, false) as Flow<TransferResult>
            val recipeOfTheDayFlow = recipeFlow
                .map { result ->
                    when (result) {
                        is TransferResult.Success -> try {
                            val data = result.data as FenneLix
                            // A hub result without a recipe of the day becomes an IOException,
                            // which the catch below turns into a failure, so the stream continues
                            // with the next emission.
                            val recipe = data.recipeOfTheDay
                                ?: throw IOException("Recipe of the Day not present")
                            TransferResult.success(recipe)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }

                        is TransferResult.Failure -> TransferResult.Failure(
                            result.status,
                            result.error
                        )
                    }
                }
            // This stage receives only successes wrapping the recipe of the day from above, or
            // failures copied through.
            recipeOfTheDayFlow
                .map { result ->
                    when (result) {
                        is TransferResult.Success -> try {
                            val recipe = result.data as LeanRecipe
                            // Whatever toggleBookmark returns is emitted downstream, and anything it
                            // throws becomes a failure.
                            obdaTixRepository.toggleBookmark(recipe) as TransferResult
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }

                        is TransferResult.Failure -> TransferResult.Failure(
                            result.status,
                            result.error
                        )
                    }
                }
        }

}
