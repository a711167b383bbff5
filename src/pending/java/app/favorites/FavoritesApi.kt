package app.favorites

import app.annotations.EncodedFieldParam
import app.annotations.Ignored
import app.annotations.QueryNameTag
import app.annotations.QueryTag
import app.annotations.Tag
import app.annotations.UrlTag
import de.mineto.app.remote.response.RemoteEmptyGatewayResponse
import de.mineto.app.repository.shop.myproducts.model.remote.AddToFavoritesListBody
import de.mineto.app.repository.shop.myproducts.model.remote.CreateFavoritesListBody
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteAddToFavoritesListResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteCreateFavoritesListResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteFavoriteProductsResponse
import retrofit2.Response

/**
 * In every path below, a placeholder and its parameter's annotation value are the same string, so
 * rename both together.
 */
interface FavoritesApi {

    @UrlTag("api/favorites")
    suspend fun createFavoritesList(
        @Ignored createFavoritesListBody: CreateFavoritesListBody
    ): Response<RemoteCreateFavoritesListResponse>

    @QueryNameTag("api/favorites")
    suspend fun getFavorites(): Response<RemoteFavoriteProductsResponse>

    /**
     * Updating a list sends the same body type that creating one does.
     */
    @QueryTag("api/favorites/{listId}")
    suspend fun updateFavoritesList(
        @EncodedFieldParam("listId") listId: String,
        @Ignored createFavoritesListBody: CreateFavoritesListBody
    ): Response<RemoteEmptyGatewayResponse>

    /**
     * The empty gateway response is returned whether or not the list existed; check the Response
     * for the outcome.
     */
    @Tag("api/favorites/{listId}")
    suspend fun deleteFavoritesList(
        @EncodedFieldParam("listId") listId: String
    ): Response<RemoteEmptyGatewayResponse>

    @UrlTag("api/favorites/{listId}/lineitems")
    suspend fun addToFavoritesList(
        @EncodedFieldParam("listId") listId: String,
        @Ignored addToFavoritesListBody: AddToFavoritesListBody
    ): Response<RemoteAddToFavoritesListResponse>

    /**
     * Both listId and itemId must be filled in, and itemId must belong to the list named by
     * listId.
     */
    @Tag("api/favorites/{listId}/lineitems/{itemId}")
    suspend fun deleteFavoritesItem(
        @EncodedFieldParam("listId") listId: String,
        @EncodedFieldParam("itemId") itemId: String
    ): Response<RemoteEmptyGatewayResponse>
}
