package offers.remote

import GE.f_2
import GE.s_2
import de.mineto.app.repository.offer.model.remote.RemoteMarketOffersResponse
import retrofit2.Response

interface StationaryOffersApi {

    /**
     * The Retrofit Response keeps non-2xx statuses as a value instead of throwing.
     */
    @f_2("api/stationary-offers/{wwIdent}")
    suspend fun getStationaryOffers(
        @s_2("wwIdent") wwIdent: String
    ): Response<RemoteMarketOffersResponse>

}
