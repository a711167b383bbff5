/*
 * Declares the purchased-products endpoints for Retrofit, whose relative paths resolve against the
 * base URL's own path. Each call suspends and returns a Response.
 */
package app.favorites

import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemotePurchasedProductsResponse
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface PurchasedProductsApi {

    /**
     * Retrofit leaves out any query parameter whose value is null, so each of these three is
     * optional.
     */
    @GET("api/purchased-products")
    suspend fun getPurchasedProducts(
        @Query("orderScope") orderScope: String?,
        @Query("page") page: Int?,
        @Query("objectsPerPage") objectsPerPage: Int?
    ): Response<RemotePurchasedProductsResponse>

    @DELETE("api/purchased-products/{productId}/{articleId} ")
    suspend fun deletePurchasedProduct(
        @Path("productId") productId: String,
        @Path("articleId") articleId: String
    ): Response<RemoteEmptyGatewayResponse>
}
