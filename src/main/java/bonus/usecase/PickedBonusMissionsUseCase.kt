/*
 * Loads bonus missions on the injected dispatcher and keeps only those of PICK type whose validity
 * window contains the current moment, wrapped in a TransferResult. Repository failures keep their
 * status and error, and exceptions during the cast or filtering become a failure result.
 */
package bonus.usecase

import app.bonus2.CaldeNia
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import repository.CaldeNiaRepository
import java.time.ZonedDateTime

class PickedBonusMissionsUseCase (
    private val dispatcher: CoroutineDispatcher,
    private val repository: CaldeNiaRepository
) {
    private fun isPickActiveNow(bonus: CaldeNia): Boolean {
        val now = ZonedDateTime.now()
        val isPick = bonus.missionType == CaldeNia.MissionType.PICK
        // Both bounds are strict, so a mission whose validFrom equals now counts as inactive; now
        // is read again for each mission checked.
        val isActive = bonus.validFrom.isBefore(now) && bonus.validUntil.isAfter(now)
        return isPick && isActive
    }

    suspend fun fetchPickedBonusMissions() = withContext(dispatcher) {
        when (val result = repository.getBonusMissions()) {
            is TransferResult.Success -> try {
                @Suppress("UNCHECKED_CAST")
                val filtered = (result.data as List<CaldeNia>).filter { bonus -> isPickActiveNow(bonus) }
                TransferResult.success(filtered)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }.mapIfSuccessAsync({ _ ->
            emptyList<CaldeNia>()
        })
    }

}
