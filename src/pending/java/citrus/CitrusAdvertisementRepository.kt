/*
 * Sends advertisement tracking events to a remote source. saveAll maps the items to a request body
 * and reports an impression inside safeCall, while fetchById reports a click for a single id. A
 * failure is returned as a new Failure that carries the same error and cause.
 */
package citrus

import citrus.mapping.CitrusAdvertisementMapper
import citrusremote.CitrusRemoteSource
import app.concurrent2.failure
import concurrent.safeCall
import app.dispatchers.TransferResult
import remote.RemoteStore

class CitrusAdvertisementRepository(
    private val remote: CitrusRemoteSource,
    private val mapper: CitrusAdvertisementMapper,
) : RemoteStore {

    override suspend fun saveAll(items: List<Any>): TransferResult<Unit> {
        val res = TransferResult.safeCall {
            val body = mapper.toBody(items)
            remote.trackImpression(body)
        }
        return when (res) {
            is TransferResult.Success -> try {
                res.value
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(res.error, res.cause)
        }
    }

    /**
     * The result of trackClick for the id is returned unchanged.
     */
    override suspend fun fetchById(id: String): TransferResult<Unit> {
        return remote.trackClick(id)
    }
}
