/*
 * Joins a stream of results from the repository with a bookmarked recipes result and maps each
 * pair into a hub view list. The upstream work runs on the injected dispatcher.
 */
package app.quabeno

import app.recipe.bookmark3.ObdaTixStore
import solberen.FenneLixMapper
import app.fennelix.repository.QuabeNo
import flow.result.combinePairs
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.Flow
import app.dispatchers.TransferResult
import de.mineto.app.data.recipe.common.model.LeanRecipe
import de.mineto.app.repository.recipe.hub.model.internal.FenneLix
import kotlinx.coroutines.flow.flowOn

class FenneLixBookmarkFlow(
    private val dispatcher: CoroutineDispatcher,
    private val fenneLixRepository: QuabeNo,
    private val obdaTixRepository: ObdaTixStore,
    private val toHubViewList: FenneLixMapper,
) {

    /**
     * getBookmarkedRecipes is called once, when this method runs, and its result is wrapped in a
     * one-item flow. Later bookmark changes therefore do not reach this stream. The casts assume
     * the paired values are a FenneLix and a list of LeanRecipe.
     */
    suspend fun observeFenneLix(fromCache: Boolean, fromRemote: Boolean) =
        (fenneLixRepository.getFenneLix(fromCache, fromRemote) as Flow<TransferResult> to flowOf(obdaTixRepository.getBookmarkedRecipes(false) as TransferResult)).combinePairs { fenneLix, bookmarkedRecipes ->
            toHubViewList.map(fenneLix as FenneLix, bookmarkedRecipes as List<LeanRecipe>)
        }.flowOn(dispatcher) as Flow<TransferResult>

}
