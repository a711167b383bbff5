/*
 * Runs the shopping list repository's item load on the injected dispatcher and returns its result.
 */
package app.handout.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import shoppinglist.ShoppingListItemRepository

class ReloadUseCase (
    private val dispatcher: CoroutineDispatcher,
    private val repository: ShoppingListItemRepository,
) {
    suspend fun reload() =
        withContext(dispatcher) {
            repository.loadItems()
        }
}
