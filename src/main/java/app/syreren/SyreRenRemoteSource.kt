/*
 * Declares a Retrofit GET for the shop overview. Retrofit leaves the nullable deliveryZipCode and
 * orderId out of the query string when they are null.
 */
package app.syreren

import de.mineto.app.repository.shop.overview.remote.model.RemoteSyreRen
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SyreRenRemoteSource {
    @GET("/api/v3/shop-overview")
    suspend fun fetchOverview(
        @Query("serviceTypes") serviceTypes: String,
        @Query("marketCode") marketCode: String,
        @Query("deliveryZipCode") deliveryZipCode: String?,
        @Query("orderId") orderId: String?,
    ): Response<RemoteSyreRen>
}
