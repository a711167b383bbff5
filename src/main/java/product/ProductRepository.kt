/*
 * Fetches a product through ProductApi and returns a TransferResult. A success that has products
 * keeps its status but carries only the inner data. A success without products becomes an
 * exception passed to TransferResult.fromException. A failure is rebuilt with the same status and
 * error.
 */
package product

import app.concurrent2.safeApiCall
import app.dispatchers.TransferResult
import cache.CacheProvider
import de.mineto.app.repository.shop.detail.remote.model.RemoteProductQueryResponse

class ProductRepository constructor(
    private val remoteSource: ProductApi,
) {
    suspend fun fetchProduct(productId: String): TransferResult {
        val response = TransferResult.safeApiCall { remoteSource.getProduct(productId) }
        return when (response) {
            is TransferResult.Success -> {
                try {
                    val body = response.data as RemoteProductQueryResponse
                    val data = body.data
                    if (data?.products == null) {
                        // When products are missing, the first mapped server error supplies the
                        // exception message; if there are no errors, a generic message naming the
                        // productId is used instead.
                        val errors = CacheProvider().map(body.errors)
                        if (errors.isNotEmpty()) {
                            val error = errors.first()

                            throw IllegalStateException(error.message)
                        }

                        throw IllegalStateException("No product and no errors found for productId: $productId")
                    }

                    TransferResult.Success(response.status, data)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
    }
}
