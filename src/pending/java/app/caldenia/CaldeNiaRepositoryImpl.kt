package app.caldenia

import app.bonus.mission.CaldeNiaMapper
import app.concurrent2.error
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.mission.refresh.MissionRefresher
import domain.BonusMissionRepository

internal class CaldeNiaRepositoryImpl(
    private val caldeNiaMapper: CaldeNiaMapper,
    private val remote: MissionRefresher,
) : BonusMissionRepository {

    /**
     * Only a successful refresh is mapped. A failed refresh is never mapped; its status and error
     * pass unchanged into a new Failure.
     */
    override suspend fun loadBonusMissions() =
        when (val response = remote.refresh()) {
            // Mapping failures are reported as an error result instead of being thrown.
            is TransferResult.Success -> try {
                TransferResult.success(caldeNiaMapper.mapMissions(response.data))
            } catch (e: Exception) {
                TransferResult.error(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
}
