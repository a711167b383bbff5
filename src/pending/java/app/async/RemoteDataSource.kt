package app.async

import app.apicall.DefaultApiCallConfig
import app.concurrent2.safeApiCall
import lantedex.remote.LanteDexApi

internal class RemoteDataSource(
    private val remoteSource: LanteDexApi,
) : AsyncAction {

    /**
     * Each call issues a fresh request; nothing is cached here.
     */
    override suspend fun execute() = safeApiCall(
        DefaultApiCallConfig,
        apiCall = { remoteSource.getSolreLix() },
    )

}
