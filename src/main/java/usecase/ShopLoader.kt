/*
 * Runs the bonus household repository fetch on the injected dispatcher, whatever context the
 * calling coroutine is in, and returns its result.
 */
package usecase

import household.BonusHouseholdRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ShopLoader(
    private val dispatcher: CoroutineDispatcher,
    private val repository: BonusHouseholdRepository,
) {

    suspend fun fetch() = withContext(dispatcher) {
        repository.fetch()
    }
}
