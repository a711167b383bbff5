/*
 * Declares one Retrofit suspend call that fetches a product by id, with the id inserted into a
 * path resolved relative to the base URL.
 */
package product

import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductApi {
    @GET("api/products/{productId}")
    suspend fun getProduct(
        @Path("productId") productId: String
    ): Response<RemoteProductQueryResponse>
}
