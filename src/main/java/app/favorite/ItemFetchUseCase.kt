/*
 * Runs the repository's createFavoritesList call for the given id on a dispatcher that defaults to
 * Dispatchers.IO and returns its result as is.
 */
package app.favorite

import domain.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ItemFetchUseCase(
    private val repository: FavoriteRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    suspend fun fetchItem(itemId: String) = withContext(dispatcher) {
        repository.createFavoritesList(itemId)
    }
}
