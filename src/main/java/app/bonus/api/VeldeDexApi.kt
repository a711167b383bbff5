package app.bonus.api

import app.annotations.QueryNameTag
import de.mineto.app.repository.bonus.household.remote.model.RemoteVeldeDexResponse
import retrofit2.Response

interface VeldeDexApi {

    /**
     * Response keeps the HTTP status and error body visible to callers.
     */
    @QueryNameTag("/api/bonus/household/state")
    suspend fun fetchHouseholdState(): Response<RemoteVeldeDexResponse>
}
