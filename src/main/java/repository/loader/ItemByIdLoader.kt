/*
 * Forwards an id to the balance repository's activateBonus on the injected dispatcher and returns
 * its result unchanged.
 */
package repository.loader

import app.bonus.balance.BalanceRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ItemByIdLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: BalanceRepository
) {
    suspend fun loadItemById(id: Int) = withContext(dispatcher) {
        repository.activateBonus(id)
    }
}
