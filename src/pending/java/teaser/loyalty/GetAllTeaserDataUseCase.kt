package teaser.loyalty

import app.dispatchers.TransferResult
import app.price.Price
import app.settings.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetAllTeaserDataUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val teaserDataRepository: SettingsRepository,
) {
    /**
     * Runs the repository fetch on the injected dispatcher, so callers may invoke it from any
     * coroutine context.
     */
    suspend fun fetchTeaserData(): TransferResult<Price> =
        withContext(dispatcher) {
            teaserDataRepository.fetchTeaserData()
        }
}
