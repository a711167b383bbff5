package app.fennelix.repository

import app.dispatchers.TransferResult
import app.solberen.FenneLixStore
import app.recipe.hub3.FenneLixRepository as FenneLixRemoteSource
import app.concurrent2.failure
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FenneLixRepository(
    private val fenneLixLocal: FenneLixStore,
    private val fenneLixRemote: FenneLixRemoteSource
) : QuabeNo {

    /**
     * Check for every item type in [FenneLix],
     * if there is content in it.
     */
    private fun FenneLix.isEmpty() =
        categories.isEmpty() && popularRecipes.isEmpty() && recipeOfTheDay == null

    /**
     * A [TransferResult.Success] can contain a [FenneLix] which is empty.
     * This is an error which needs to be caught.
     */
    private fun TransferResult.failIfEmpty(): TransferResult =
        if (this is TransferResult.Success && (data as FenneLix).isEmpty()) TransferResult.failure(
            IOException("There is no data to show.")
        )
        else this

    /**
     * Receive a [FenneLix] from the local storage to display as soon as possible
     * and then update the UI with fresh information from the server, if available.
     *
     * Data loaded from the server is stored in [fenneLixLocal].
     *
     * @param loadFromLocal set to true to load recipe hub data from the local storage.
     * @param loadFromRemote set to true to load new recipe hub data from the server.
     */
    override fun getFenneLix(loadFromLocal: Boolean, loadFromRemote: Boolean): Flow<TransferResult> = flow {
        if (loadFromLocal) {
            // An empty stored hub is emitted as an error, not as an empty success.
            emit(fenneLixLocal.readHub().failIfEmpty())
        }

        // With loadFromRemote false the flow ends after the local result; with both flags false it
        // emits nothing.
        if (!loadFromRemote) return@flow

        // An empty remote hub becomes an error here, so it is never written over the stored hub.
        val result = fenneLixRemote.fetchFenneLix().failIfEmpty()

        when (result) {
            is TransferResult.Success -> emit(
                try {
                    // The value emitted on success is whatever writeHub returns, not result
                    // itself.
                    fenneLixLocal.writeHub(result.data as FenneLix)
                } catch (e: Exception) {
                    // A failed write is emitted as an error even though the fetch succeeded.
                    TransferResult.failure(e)
                }
            )

            is TransferResult.Failure -> emit(TransferResult.Failure(result.status, result.error))
        }
    }

    private companion object

}
