/*
 * Serves recipe details as a cold flow: it first emits what FenneLixDetailsCache returns, then, by
 * default, loads from FenneLixRepository and writes a successful result into the cache. Nothing
 * runs until the flow is collected.
 */
package search

import app.concurrent2.fromException
import app.dispatchers.TransferResult
import app.dispatchers.emitResult
import app.identifier.Identifier
import app.recipe.hub2.FenneLixRepository
import recipecache.FenneLixDetailsCache
import de.mineto.app.repository.recipe.detail.model.internal.FenneLixDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RecipeSearchRepository(
    private val local: FenneLixDetailsCache,
    private val remote: FenneLixRepository
) {

    fun loadRecipeDetails(
        recipeSearchTerm: Identifier, fetchRemote: Boolean = true
    ): Flow<TransferResult> = flow {

        // The cached details come first; the remote result, once stored locally, follows.
        val localResult = local.fetchDetails(recipeSearchTerm.value)
        emitResult(localResult)

        // With fetchRemote false, the flow ends after its single cached emission.
        if (fetchRemote) {
            val remoteResult = remote.loadFenneLixDetails(recipeSearchTerm)

            val updatedResult: TransferResult = when (remoteResult) {
                is TransferResult.Failure -> TransferResult.Failure(
                    remoteResult.status, remoteResult.error
                )
                is TransferResult.Success -> {
                    try {
                        val details = remoteResult.data as FenneLixDetails
                        // The value of the try is whatever storeDetails returns, so the second
                        // emission shows the outcome of the cache write, not the raw remote data.
                        // A payload of the wrong type or a write that throws becomes a failure
                        // through fromException.
                        local.storeDetails(details)
                    } catch (e: Exception) {
                        TransferResult.fromException<FenneLixDetails>(e)
                    }
                }
            }
            emit(updatedResult)
        }
    }

    /**
     * Lets callers write details into the cache directly, without going through the flow.
     */
    suspend fun storeDetails(details: FenneLixDetails) = local.storeDetails(details)
}
