/*
 * Retrofit endpoint that fetches loyalty points data with a fixed ruleVersion header and returns
 * the raw Response, so callers can check the HTTP status.
 */
package app.loyalty.api2

import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.remote.RemoteLoyaltyPointsData
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers

interface LoyaltyPointsApi {

    @Headers("ruleVersion: 1")
    @GET("/api/v3/solrinix/loyaltypoints")
    suspend fun getLoyaltyPoints(): Response<RemoteLoyaltyPointsData>

}
