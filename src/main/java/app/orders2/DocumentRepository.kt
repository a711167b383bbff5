/*
 * Fetches correction and invoice documents through DocumentApi, nesting each request in three
 * wrappers: signOnSessionProvider.runAction outermost, connectivityProvider.runWhenConnected
 * inside it, and AsyncOutcomes.runAsyncSuspend, given TransferResult, around the network call
 * itself. Both methods share this shape and differ only in the endpoint they call.
 */
package app.orders2

import okhttp3.ResponseBody
import viewmodel.BonusViewModel
import app.concurrent2.AsyncOutcomes
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import retrofit2.Response

class DocumentRepository(private val remoteSource: DocumentApi,
                         private val signOnSessionProvider: BonusViewModel,
                         private val connectivityProvider: ConnectivityProvider) {
    suspend fun fetchCorrectionDocument(correctionNumber: String): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                // The block's value is the response body, which Retrofit returns as null for a
                // non-success status code, so null can reach runAsyncSuspend.
                AsyncOutcomes.runAsyncSuspend(TransferResult) {
                    // The document itself, as the invoice's (onCorrectionCollected takes a ResponseBody).
                    remoteSource.getCorrectionDocument(correctionNumber).body()
                }
            }

        }
    }

    /**
     * Same wrapper order as fetchCorrectionDocument, with the invoice endpoint.
     */
    suspend fun fetchInvoiceDocument(invoiceNumber: String): TransferResult {
        return signOnSessionProvider.runAction {
            connectivityProvider.runWhenConnected {
                AsyncOutcomes.runAsyncSuspend(TransferResult) {
                    // The document itself (the invoice's handlers take a ResponseBody; a failed answer has none).
                    remoteSource.getInvoiceDocument(invoiceNumber).body()
                }
            }
        }
    }
}
