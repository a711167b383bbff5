/*
 * Retrofit interface for the loyalty-points endpoint. Both calls use the same GET path and the
 * same ruleVersion header, and differ only in the default register query value: true for
 * registerLoyaltyPoints and false for fetchLoyaltyPoints. Callers can override either default.
 */
package app.loyalty.api

import de.mineto.app.repository.loyaltydata.campaigndata.remote.model.RemoteLoyaltyPointsCampaignData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface LoyaltyPointsApi {

    @GET("/api/v3/loyaltypoints")
    @Headers("ruleVersion: 1")
    suspend fun registerLoyaltyPoints(
            @Query("register")
            registration: Boolean = true
    ): Response<RemoteLoyaltyPointsCampaignData>

    @GET("/api/v3/loyaltypoints")
    @Headers("ruleVersion: 1")
    suspend fun fetchLoyaltyPoints(
            @Query("register")
            registration: Boolean = false
    ): Response<RemoteLoyaltyPointsCampaignData>

}
