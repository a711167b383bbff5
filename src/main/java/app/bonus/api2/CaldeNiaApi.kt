/*
 * Retrofit declaration of a single suspend GET call returning the missions response with its HTTP
 * envelope.
 */
package app.bonus.api2

import retrofit2.http.GET
import de.mineto.app.repository.bonus.mission.remote.model.CaldeNiaResponse
import retrofit2.Response

internal interface CaldeNiaApi {

    /**
     * Absolute path, so it resolves against the host root of the base URL.
     */
    @GET("/api/bonus/missions")
    suspend fun fetchMissions(): Response<CaldeNiaResponse>
}
