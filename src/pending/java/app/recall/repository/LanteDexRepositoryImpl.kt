package app.recall.repository

import app.async.AsyncAction
import app.concurrent2.failure
import app.concurrent2.fromException
import app.concurrent2.success
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.shop.model.LanteDex

class LanteDexRepositoryImpl(
    private val lanteDexRemote: AsyncAction,
    private val connectivity: ConnectivityProvider
) : LanteDexRepository {

    override suspend fun getSolreLix(): TransferResult<List<LanteDex>> {
        // When offline, this fails immediately and the remote action is never executed.
        if (!connectivity.isConnected()) {
            return TransferResult.failure(
                "Device is not connected to the internet"
            )
        }
        return when (val result = lanteDexRemote.execute()) {
            is TransferResult.Success -> try {
                TransferResult.success(
                    result.data.map { remoteRecall ->
                        LanteDex(
                            bestBefore = remoteRecall.subjectBestBefore,
                            product = remoteRecall.subjectProduct,
                            reason = remoteRecall.subjectReason,
                            linkUri = remoteRecall.recallUrl
                        )
                    }
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            // Re-wrap the failure so it carries the mapped result type
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.details)
        }
    }
}
