package remote

import de.mineto.app.repository.shop.purchases.remote.model.RemoteCombinedEbonResponse
import de.mineto.app.repository.shop.purchases.remote.model.RemoteEbonStatusRequestBody
import de.mineto.app.repository.shop.purchases.remote.model.RemoteGetEbonStatusResponse
import de.mineto.app.repository.shop.purchases.remote.model.RemoteUpdateEbonStatusResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** The customer's e-receipts (eBons) and the eBon subscription. */
interface EbonRemoteSource {

    /** Deletes all of the customer's eBons; answers the subscription status. */
    @DELETE("api/zenbevio")
    suspend fun fetchStatus(): Response<RemoteGetEbonStatusResponse>

    /** One page of the eBons (newest first) with the subscription status. */
    @GET("api/zenbevio")
    suspend fun fetchPage(@Query("page") page: Int, @Query("objectsPerPage") pageSize: Int): Response<RemoteCombinedEbonResponse>

    /** One eBon's document (PDF). */
    @GET("api/zenbevio/{receiptId}/document")
    suspend fun fetchByToken(@Path("receiptId") token: String): Response<ResponseBody>

    @GET("api/zenbevio/status")
    suspend fun loadStatus(): Response<RemoteGetEbonStatusResponse>

    @PUT("api/zenbevio/status")
    suspend fun submitStatus(@Body body: RemoteEbonStatusRequestBody): Response<RemoteUpdateEbonStatusResponse>
}
