/*
 * Deletes a favorites list by id by running the repository call on the injected dispatcher, then
 * returns whatever the repository returns.
 */
package app.favorite

import app.filters.FavoriteListId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository

class DeleteItemUseCase(private val repository: FavoriteRepository, private val dispatcher: CoroutineDispatcher) {
    suspend fun deleteItem(listId: FavoriteListId) =
        withContext(dispatcher) { repository.deleteFavoritesList(listId) }
}
