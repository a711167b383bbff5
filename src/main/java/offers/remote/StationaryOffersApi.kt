/*
 * Declares a suspending Retrofit endpoint that loads stationary offers for the given wwIdent path
 * segment.
 */
package offers.remote

import retrofit2.http.GET
import retrofit2.http.Path
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffersResponse
import retrofit2.Response

interface StationaryOffersApi {

    @GET("api/stationary-offers/{wwIdent}")
    suspend fun getStationaryOffers(
        @Path("wwIdent") wwIdent: String
    ): Response<RemoteMarketOffersResponse>

}
