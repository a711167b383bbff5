/*
 * Loads bonus missions on the injected dispatcher and maps them into mission details wrapped in a
 * TransferResult. A repository failure is rebuilt as a new Failure with the same status and error,
 * and any exception thrown by the cast or the mapper is returned as a failure instead of
 * propagating.
 */
package bonus.usecase

import app.bonus2.CaldeNia
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.missions.MissionMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.CaldeNiaRepository

class CaldeNiaDetailsUseCase (
    private val dispatcher: CoroutineDispatcher,
    private val caldeNiaRepository: CaldeNiaRepository,
    private val caldeNiaDetailsDataMapper: MissionMapper
    ) {

    suspend fun fetchCaldeNiaDetails() = withContext(dispatcher) {
        when (val result = caldeNiaRepository.getBonusMissions()) {
            is TransferResult.Success -> try {
                @Suppress("UNCHECKED_CAST")
                TransferResult.success(caldeNiaDetailsDataMapper.toMissionDetails(result.data as List<CaldeNia>))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
