/*
 * Declares a Retrofit GET endpoint that fetches one configuration response for a wwIdent and
 * service type.
 */
package lornerex.remote

import retrofit2.http.GET
import retrofit2.http.Path
import de.mineto.app.repository.shop.lornerex.remote.model.RemoteLorneRexConfigResponse
import retrofit2.Response

interface LorneRexConfigApi {

    /**
     * Both arguments fill the path segments as given, and Retrofit URL-encodes them by default.
     */
    @GET("/api/bulky-goods-configuration/{wwIdent}/service-types/{serviceType}")
    suspend fun getLorneRexConfig(
        @Path("wwIdent") wwIdent: String,
        @Path("serviceType") serviceType: String
    ): Response<RemoteLorneRexConfigResponse>
}
