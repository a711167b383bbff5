package lookup

import de.mineto.app.repository.shop.recommendations.remote.model.RemoteRecommendationsResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

/** The gateway's product recommendations, looked up by a product's listing id. */
interface LookupApi {
    @GET("api/recommendations/{listingId}")
    suspend fun fetch(@Path("listingId") key: String): Response<RemoteRecommendationsResponse>
}
