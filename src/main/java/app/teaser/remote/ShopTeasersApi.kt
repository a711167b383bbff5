/*
 * Declares the Retrofit endpoint that fetches mobile teaser entries, sending the API key and
 * access token as request headers and returning the raw Response.
 */
package app.teaser.remote

import retrofit2.http.GET
import retrofit2.http.Header
import de.mineto.app.repository.shop.teaser.remote.model.RemoteShopTeasers
import retrofit2.Response

interface ShopTeasersApi {

    @GET("/v3/content_types/mobile_teaser/entries")
    suspend fun fetchTeasers(
        @Header("api_key") apiKey: String,
        @Header("access_token") accessToken: String
    ): Response<RemoteShopTeasers>
}
