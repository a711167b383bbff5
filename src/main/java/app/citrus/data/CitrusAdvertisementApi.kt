/*
 * Declares the Retrofit endpoints for advertisement tracking: click bodies are posted to the
 * interactions path and impression bodies to the impressions path, both from suspend functions.
 */
package app.citrus.data

import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisementBody
import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisementClickBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CitrusAdvertisementApi {

    /**
     * Response<Unit> carries the status but no payload.
     */
    @POST("api/products/interactions")
    suspend fun postInteraction(
        @Body requestBody: RemoteCitrusAdvertisementClickBody
    ): Response<Unit>

    @POST("api/products/impressions")
    suspend fun postImpression(
        @Body requestBody: RemoteCitrusAdvertisementBody
    ): Response<Unit>
}
