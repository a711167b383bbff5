package availablemarkets

import de.mineto.app.repository.shop.shopservices.model.RemoteAvailableEComMarketsHolder
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The gateway's service portfolio: the markets that serve a zip code, by service. */
interface AvailableEComMarketsApi {

    @GET("api/service-portfolio")
    suspend fun getServicePortfolio(@Query("zipCode") zipCode: String): Response<RemoteAvailableEComMarketsHolder>
}
