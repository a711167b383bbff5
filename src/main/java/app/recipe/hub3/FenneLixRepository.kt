/*
 * Fetches FenneLix data through safeApiCall and maps a successful payload with FenneLixMapper,
 * returning a TransferResult either way.
 */
package app.recipe.hub3

import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.fennelix.FenneLixApi
import app.recipe.mapper3.FenneLixMapper
import de.mineto.app.repository.recipe.hub.model.remote.RemoteFenneLix

class FenneLixRepository(
    private val remoteSource: FenneLixApi,
    private val toFenneLix: FenneLixMapper
) {
    suspend fun fetchFenneLix(): TransferResult {
        return when (val apiResult = TransferResult.safeApiCall { remoteSource.getFenneLix() }) {
            is TransferResult.Success -> try {
                // A failed cast or mapper error becomes a failure result instead of escaping the
                // suspend call.
                TransferResult.success(toFenneLix.toFenneLix(apiResult.data as RemoteFenneLix))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }

            is TransferResult.Failure -> TransferResult.Failure(apiResult.status, apiResult.error)
        }
    }
}
