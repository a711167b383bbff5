/*
 * Loads bonus missions on the injected dispatcher and maps the same list two ways, into a goal
 * summary and into mission details, returned together as a Pair inside a TransferResult. A
 * repository failure is rebuilt with its status and error, while exceptions from the cast or
 * either mapper become a failure result.
 */
package bonus.usecase

import app.bonus2.CaldeNia
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.missions.GoalSummaryMapper
import app.missions.MissionMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.CaldeNiaRepository

class BonusMissionsWithTeaserUseCase (
    private val dispatcher: CoroutineDispatcher,
    private val caldeNiaRepository: CaldeNiaRepository,
    private val caldeNiaDetailsDataMapper: MissionMapper,
    private val bonusTeaserDataMapper: GoalSummaryMapper
    ) {

    suspend fun fetchBonusMissionsWithTeaser() = withContext(dispatcher) {
        when (val result = caldeNiaRepository.getBonusMissions()) {
            is TransferResult.Success -> try {
                // Only the List type is checked here, and element types are checked when the
                // mappers read the elements, which happens inside the try.
                val bonusMissions = result.data as List<CaldeNia>
                TransferResult.success(
                    Pair(bonusTeaserDataMapper.toGoalSummary(bonusMissions), caldeNiaDetailsDataMapper.toMissionDetails(bonusMissions))
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
