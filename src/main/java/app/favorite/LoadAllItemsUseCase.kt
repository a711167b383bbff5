/*
 * Returns the repository's favorite products unchanged, fetched on the given dispatcher, which is
 * Dispatchers.IO unless another is passed.
 */
package app.favorite

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import domain.FavoriteRepository

class LoadAllItemsUseCase(
    private val repository: FavoriteRepository,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
) {
    suspend fun loadAll() = withContext(dispatcher) {
        repository.getFavoriteProducts()
    }
}
