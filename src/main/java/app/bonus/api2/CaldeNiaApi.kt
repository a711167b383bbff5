package app.bonus.api2

import app.annotations.QueryNameTag
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse
import retrofit2.Response

internal interface CaldeNiaApi {

    /**
     * The Response wrapper returns HTTP error replies instead of throwing them.
     */
    @QueryNameTag("/api/bonus/missions")
    suspend fun fetchMissions(): Response<CaldeNiaResponse>
}
