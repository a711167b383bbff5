package app.loyalty.api2

import app.annotations.HeadersList
import app.annotations.QueryNameTag
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.remote.RemoteLoyaltyPointsData
import retrofit2.Response

interface LoyaltyPointsApi {

    /**
     * Returns the Retrofit Response, so HTTP error statuses come back as a value instead of an
     * exception.
     */
    @HeadersList("ruleVersion: 1")
    @QueryNameTag("/api/v3/solrinix/loyaltypoints")
    suspend fun getLoyaltyPoints(): Response<RemoteLoyaltyPointsData>

}
