package loyaltypoints.usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import app.concurrent2.ResultCopier

/**
 * Loads the loyalty points data result on the given dispatcher: the backend's points, which the
 * repository stores for the screens that read the stored ones (the sign-in's load).
 *
 */
class LoyaltyPointsResultUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val repository: LoyaltyPointsDataRepository
) {
    suspend fun execute() =
        withContext(dispatcher) {
            // Runs the repository call on the injected dispatcher, not the caller's context.
            ResultCopier.copyResult(repository.fetchPoints())
        }
}
