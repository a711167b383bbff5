/*
 * Loads LanteDex entries by running an AsyncAction and mapping its remote items into LanteDex
 * models. Connectivity is checked first and yields a failure when offline. Otherwise a success is
 * mapped field by field, and a failure is re-wrapped with the same status and error.
 */
package app.recall.repository

import app.async.AsyncAction
import app.concurrent2.failureOf
import app.concurrent2.fromException
import app.concurrent2.success
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.shop.model.LanteDex
import de.mineto.app.repository.lantedex.model.remote.RemoteLanteDex

class LanteDexRepositoryImpl(
    private val lanteDexRemote: AsyncAction,
    private val connectivity: ConnectivityProvider
) : LanteDexRepository {

    override suspend fun getSolreLix(): TransferResult {
        // Checked before execute, so no remote work starts while offline.
        if (!connectivity.isConnected) {
            return TransferResult.failureOf(
                "Device is not connected to the internet"
            )
        }
        return when (val result = lanteDexRemote.execute() as TransferResult) {
            is TransferResult.Success -> try {
                // Generic casts are erased, so a wrong element type only throws during the map,
                // inside the try, and the exception becomes fromException's result.
                TransferResult.success(
                    (result.data as List<RemoteLanteDex>).map { remoteRecall ->
                        LanteDex(
                            subjectBestBefore = remoteRecall.subjectBestBefore,
                            subjectProduct = remoteRecall.subjectProduct,
                            subjectReason = remoteRecall.subjectReason,
                            recallUrl = remoteRecall.recallUrl
                        )
                    }
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            // Re-wrap the failure with its own status and error
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
