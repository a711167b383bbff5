/*
 * Turns the repository's stream of hub results into a stream of widget data for the recipe of the
 * day. Each upstream emission passes through three map stages in order: pick out the recipe of the
 * day, pair it with its bookmark state from the bookmark store, then build a RecipeWidgetData that
 * includes a parcelable copy of the recipe. An exception thrown inside a stage's try becomes a
 * failure result. Failures from earlier stages or from the bookmark lookup are passed on with the
 * same status and error, so each upstream emission yields one result.
 */
package app.recipe.hub

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.recipe.bookmark3.ObdaTixStore
import app.fennelix.repository.QuabeNo
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import de.mineto.app.navigation.recipes.model.ParcelableRecipe
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import recipewidget.RecipeWidgetData

/**
 * Holds no mutable state; each call to observeRecipes builds a new flow over the two repositories.
 */
class RecipeOfTheDayLoader(
    private val dispatcher: CoroutineDispatcher,
    private val fenneLixRepository: QuabeNo,
    private val bookmarkRepository: ObdaTixStore,
) {
    /**
     * The dispatcher only covers building the flow and calling getFenneLix, because the map
     * lambdas run when the flow is collected, in the collector's context unless the returned flow
     * changes it.
     */
    suspend fun observeRecipes(
        refresh: Boolean,
    ): Flow<TransferResult> = withContext(dispatcher) {
        // loadFromLocal is the inverse of refresh, so refresh = true passes false.
        (fenneLixRepository.getFenneLix(
            !refresh,
            true
        ) as Flow<TransferResult>).map { result ->
            when (result) {
                is TransferResult.Success -> try {
                    // A missing recipe of the day is turned into an IOException, so the catch
                    // below reports it as a failure instead of emitting a null success.
                    val recipe = (result.data as FenneLix).recipeOfTheDay
                        ?: throw IOException("Failed loading recipe of the day")
                    TransferResult.success(recipe)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                // Failures are rebuilt so they carry the new result type
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }.map { result ->
            when (result) {
                is TransferResult.Success -> try {
                    val recipe = result.data as LeanRecipe
                    // The second half of the pair, shown as isBookmarked, is the data returned by
                    // isBookmarked for this recipe id.
                    when (val bookmarkResult = bookmarkRepository.isBookmarked(recipe.id) as TransferResult) {
                        is TransferResult.Success -> try {
                            TransferResult.success(recipe to bookmarkResult.data)
                        } catch (e: Exception) {
                            TransferResult.failure(e)
                        }
                        is TransferResult.Failure -> TransferResult.Failure(bookmarkResult.status, bookmarkResult.error)
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }.map { result ->
            when (result) {
                is TransferResult.Success -> try {
                    // The result data is untyped, so both halves of the pair are cast back here; a
                    // bookmark value that is not a Boolean throws a ClassCastException and becomes
                    // a failure.
                    val (recipe, isBookmarked) = result.data as Pair<*, *>
                    recipe as LeanRecipe
                    TransferResult.success(
                        RecipeWidgetData(
                            recipeId = recipe.id,
                            imageUrl = recipe.imageUrl,
                            duration = recipe.duration,
                            difficulty = recipe.difficultyDescription,
                            title = recipe.title,
                            isBookmarked = isBookmarked as Boolean,
                            parcelizedRecipe = recipe.toParcelableRecipe()
                        )
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
    }


    /**
     * Copies the recipe fields needed for navigation; the recipe's duration becomes totalDuration.
     */
    private fun LeanRecipe.toParcelableRecipe(): ParcelableRecipe = ParcelableRecipe(
        id = id,
        title = title,
        imageUrl = imageUrl,
        detailUrl = detailUrl,
        totalDuration = duration,
        difficultyLevel = difficultyLevel,
        difficultyDescription = difficultyDescription
    )
}
