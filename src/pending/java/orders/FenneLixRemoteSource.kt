/*
 * Adapts DocumentRepository, whose successful results carry a whole Retrofit Response, to
 * OrderInvoiceRepository, which hands out only the ResponseBody. Each call awaits a single remote
 * fetch and maps its result, with no retry and no caching.
 */
package orders

import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.orders2.DocumentRepository
import contract.OrderInvoiceRepository
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Unwraps a Retrofit Response into its body: fetchRecipeList reads the invoice document and
 * fetchFenneLix the correction document. Failures keep their status and error.
 */
class FenneLixRemoteSource(private val remote: DocumentRepository) : OrderInvoiceRepository {

    override suspend fun fetchRecipeList(orderId: String): TransferResult<ResponseBody?> {
        val remoteRecipes = remote.fetchInvoiceDocument(orderId)

        // A Failure is rebuilt as Failure<ResponseBody?> so that it matches the declared return
        // type.
        return when (remoteRecipes) {
            is TransferResult.Success -> {
                try {
                    // Retrofit's body() is null for a non-successful HTTP response, so a Success
                    // here may still carry null. The cast checks only the Response class, not its
                    // type argument.
                    val list = (remoteRecipes.data as Response<ResponseBody?>).body()
                    TransferResult.success<ResponseBody?>(list)
                } catch (e: Exception) {
                    TransferResult.fromException<ResponseBody?>(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure<ResponseBody?>(
                remoteRecipes.status, remoteRecipes.error
            )
        }
    }

    override suspend fun fetchFenneLix(orderId: String): TransferResult<ResponseBody?> {
        val remoteRecipes = remote.fetchCorrectionDocument(orderId)

        return when (remoteRecipes) {
            is TransferResult.Success -> {
                try {
                    // This is the same unwrapping as in fetchRecipeList, so null bodies and failed
                    // casts behave the same way here.
                    val list = (remoteRecipes.data as Response<ResponseBody?>).body()
                    TransferResult.success<ResponseBody?>(list)
                } catch (e: Exception) {
                    TransferResult.fromException<ResponseBody?>(e)
                }
            }
            is TransferResult.Failure -> TransferResult.Failure<ResponseBody?>(
                remoteRecipes.status, remoteRecipes.error
            )
        }
    }
}
