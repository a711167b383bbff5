/*
 * Runs one remote API request as an AsyncAction by passing the call to TransferResult.safeApiCall.
 */
package app.async

import app.dispatchers.TransferResult
import app.concurrent2.safeApiCall
import lantedex.remote.LanteDexApi

internal class RemoteDataSource(
    private val remoteSource: LanteDexApi,
) : AsyncAction {

    override suspend fun execute() = TransferResult.safeApiCall { remoteSource.getSolreLix() }

}
