package teaser.loyalty

import app.dispatchers.TransferResult
import app.settings.SettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class GetAllTeaserDataUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val teaserDataRepository: SettingsRepository,
) {
    /**
     * Runs the repository fetch on the injected dispatcher, so callers may invoke it from any
     * coroutine context. A Success holds the teasers (ImmutableList<CampaignVisibility>).
     */
    suspend fun fetchTeaserData(): TransferResult =
        withContext(dispatcher) {
            teaserDataRepository.fetchTeaserData()
        }
}
