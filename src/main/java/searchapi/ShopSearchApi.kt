package searchapi

import de.mineto.app.repository.shop.search.remote.model.RemoteShopFiltersResponse
import de.mineto.app.repository.shop.search.remote.model.RemoteShopSearch
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The shop's product search: a page of the products matching the query in a market, and the
 * filters those products offer. A null zip code or query is left out of the request.
 */
interface ShopSearchApi {
    @GET("/api/products")
    suspend fun searchProducts(
        @Query("marketCode") marketCode: String,
        @Query("zipCode") zipCode: String?,
        @Query("query") query: String?,
        @Query("page") page: Int?,
        @Query("objectsPerPage") objectsPerPage: Int,
        @Query("sorting") sorting: String,
    ): Response<RemoteShopSearch>

    @GET("/api/products/filters")
    suspend fun searchFilters(
        @Query("marketCode") marketCode: String,
        @Query("zipCode") zipCode: String?,
        @Query("query") query: String?,
    ): Response<RemoteShopFiltersResponse>
}
