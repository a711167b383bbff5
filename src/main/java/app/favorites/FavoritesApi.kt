/*
 * Declares the favorites endpoints as a Retrofit interface: create, fetch, update and delete
 * lists, and add or remove line items within a list. Every call is a suspend function that returns
 * a Retrofit Response, so an HTTP error status reaches the caller as a value to inspect rather
 * than as a thrown exception. These paths begin with a slash, so Retrofit resolves them from the
 * host root and drops any path segment in the base URL.
 */
package app.favorites

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.shop.myproducts.model.remote.AddToFavoritesListBody
import de.mineto.app.repository.shop.myproducts.model.remote.CreateFavoritesListBody
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteAddToFavoritesListResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteCreateFavoritesListResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteFavoriteProductsResponse
import retrofit2.Response

interface FavoritesApi {

    @POST("/api/favorites")
    suspend fun createFavoritesList(
        @Body createFavoritesListBody: CreateFavoritesListBody
    ): Response<RemoteCreateFavoritesListResponse>

    @GET("/api/favorites")
    suspend fun getFavorites(): Response<RemoteFavoriteProductsResponse>

    /**
     * Replaces the list identified by listId, sending the same body type that creation uses.
     */
    @PUT("/api/favorites/{listId}")
    suspend fun updateFavoritesList(
        @Path("listId") listId: String,
        @Body createFavoritesListBody: CreateFavoritesListBody
    ): Response<RemoteEmptyGatewayResponse>

    @DELETE("/api/favorites/{listId}")
    suspend fun deleteFavoritesList(
        @Path("listId") listId: String
    ): Response<RemoteEmptyGatewayResponse>

    /**
     * Adds a line item to the list named by listId, and the response carries its own type distinct
     * from the empty gateway response.
     */
    @POST("/api/favorites/{listId}/lineitems")
    suspend fun addToFavoritesList(
        @Path("listId") listId: String,
        @Body addToFavoritesListBody: AddToFavoritesListBody
    ): Response<RemoteAddToFavoritesListResponse>

    /**
     * Both ids are needed because a line item is addressed under its list.
     */
    @DELETE("/api/favorites/{listId}/lineitems/{itemId}")
    suspend fun deleteFavoritesItem(
        @Path("listId") listId: String,
        @Path("itemId") itemId: String
    ): Response<RemoteEmptyGatewayResponse>
}
