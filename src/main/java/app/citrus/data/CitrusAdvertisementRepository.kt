/*
 * Sends advertisement click and impression tracking through CitrusAdvertisementApi and returns
 * whatever TransferResult.safeApiCall builds from each Retrofit response.
 */
package app.citrus.data

import app.concurrent2.safeApiCall
import app.dispatchers.TransferResult
import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisementBody
import de.mineto.app.data.citrus.model.RemoteCitrusAdvertisementClickBody

class CitrusAdvertisementRepository(private val remoteSource: CitrusAdvertisementApi) {

    /**
     * Callers pass only the tracking id, which is wrapped into a click body here before posting.
     */
    suspend fun trackClick(trackingId: String) =
        TransferResult.safeApiCall {
            remoteSource.postInteraction(
                RemoteCitrusAdvertisementClickBody(
                    trackingId
                )
            )
        }

    suspend fun trackImpression(body: RemoteCitrusAdvertisementBody) =
        TransferResult.safeApiCall { remoteSource.postImpression(body) }
}
