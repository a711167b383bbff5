package app.teaser.remote

import GE.f_2
import GE.i_2
import de.mineto.app.repository.shop.teaser.remote.model.RemoteShopTeasers
import retrofit2.Response

interface ShopTeasersApi {

    /**
     * Returns the raw Response, so callers must check the HTTP status themselves.
     */
    @f_2("/v3/content_types/mobile_teaser/entries")
    suspend fun fetchTeasers(
        @i_2("api_key") apiKey: String,
        @i_2("access_token") accessToken: String
    ): Response<RemoteShopTeasers>
}
