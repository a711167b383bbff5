/*
 * Requests the configuration for a market and config id from the remote API, lets
 * requestErrorsFirst turn the call into a TransferResult, then maps successful data and passes
 * failures on with their status and error.
 */
package app.lornerex

import app.concurrent2.error
import app.concurrent2.success
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import lornerex.mapper.LorneRexConfigMapper
import lornerex.remote.LorneRexConfigApi
import de.mineto.app.repository.shop.lornerex.remote.model.RemoteLorneRexConfigResponse

class LorneRexRepositoryImpl(
    private val remoteSource: LorneRexConfigApi,
    private val mapRemoteLorneRexConfig: LorneRexConfigMapper,
) {

    suspend fun fetchLorneRexConfig(marketId: String, configId: String) = TransferResult.requestErrorsFirst {
        remoteSource.getLorneRexConfig(marketId, configId)
    }.let { result ->
        when (result) {
            // Mapping failures are reported as an error result instead of being thrown.
            is TransferResult.Success -> try {
                // The unchecked cast and the mapper share one try block, so a wrong data type and
                // a mapping exception both yield an error result instead of escaping.
                TransferResult.success(mapRemoteLorneRexConfig.mapResponse(result.data as RemoteLorneRexConfigResponse.Data))
            } catch (e: Exception) {
                TransferResult.error(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
