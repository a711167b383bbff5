/*
 * Loads bonus missions from the refresher and maps the response data into a TransferResult, and
 * refresh failures are passed on with their status and error unchanged.
 */
package app.caldenia

import app.bonus.mission.CaldeNiaMapper
import app.concurrent2.error
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.mission.refresh.MissionRefresher
import repository.CaldeNiaRepository
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse

internal class CaldeNiaRepositoryImpl(
    private val caldeNiaMapper: CaldeNiaMapper,
    private val remote: MissionRefresher,
) : CaldeNiaRepository {

    override suspend fun getBonusMissions() =
        when (val response = remote.refresh()) {
            // Mapping failures are reported as an error result instead of being thrown.
            is TransferResult.Success -> try {
                // A different data type makes the cast throw, and the catch turns that into an
                // error result just like a mapper exception.
                TransferResult.success(caldeNiaMapper.mapMissions(response.data as CaldeNiaResponse.Data))
            } catch (e: Exception) {
                TransferResult.error(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
}
