/*
 * Declares one suspending Retrofit GET call that returns the household bonus state inside a
 * Response.
 */
package app.bonus.api

import de.mineto.app.repository.bonus.household.remote.model.RemoteVeldeDexResponse
import retrofit2.Response
import retrofit2.http.GET

interface VeldeDexApi {

    @GET("/api/bonus/household/state")
    suspend fun fetchHouseholdState(): Response<RemoteVeldeDexResponse>
}
