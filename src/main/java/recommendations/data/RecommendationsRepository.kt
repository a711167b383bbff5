/*
 * Fetches data for a key from the remote source and maps a successful payload. Any exception the
 * mapper throws is turned into a failure result, and a remote failure is rebuilt with the same
 * status and error.
 */
package recommendations.data

import recommendationsdomain.ErrorHandler
import recommendationsmapping.RecommendationsMapper
import app.remote.lookup.RemoteLookupSource
import app.dispatchers.TransferResult
import app.concurrent2.fromException
import app.concurrent2.success

/**
 * Loads recommendations for a key from the remote source and maps them.
 */
class RecommendationsRepository(private val remote: RemoteLookupSource,
                                         private val recommendationsMapper: RecommendationsMapper) : ErrorHandler {

  override suspend fun fetchRecommendations(key: String): TransferResult =
    when (val result = remote.fetchRemoteByKey(key)) {
      is TransferResult.Success -> try {
        // The mapper runs inside try, so a malformed payload cannot escape as an exception.
        TransferResult.success(data = recommendationsMapper.map(result.data))
      } catch (e: Exception) {
        TransferResult.fromException<Unit>(exception = e)
      }
      is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    }

}
