/*
 * Passes a list id and an item id to the repository's rename call on the injected dispatcher and
 * returns the repository's result.
 */
package app.favorite

import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository

class UpdateItemUseCase(
    private val ioDispatcher: CoroutineDispatcher,
    private val repository: FavoriteRepository,
) {
    suspend fun updateItem(listId: FavoriteListId, itemId: FavoriteItemId) = withContext(ioDispatcher) {
        repository.renameFavoritesList(listId, itemId)
    }
}
