package product

import app.concurrent2.errorResult
import app.concurrent2.safeApiCall
import app.concurrent2.toProduct
import app.dispatchers.TransferResult
import mapping.CacheProvider

class ProductRepository constructor(
    private val remoteSource: ProductApi,
) {
    /**
     * A Failure from safeApiCall is copied into a new Failure with its status and error unchanged.
     */
    suspend fun fetchProduct(productId: String): TransferResult<*> {
        val response = TransferResult.safeApiCall { remoteSource.getProduct(productId) }
        return when (response) {
            is TransferResult.Success -> {
                try {
                    val body = response.data
                    val data = body.data
                    // With no products, the first mapped error's message is used; the generic
                    // message naming productId applies only when no errors map.
                    if (data?.products == null) {
                        val errors = CacheProvider().mapErrors(body.errors)
                        if (errors.isNotEmpty()) {
                            val error = errors.first()

                            throw IllegalStateException(error.message)
                        }

                        throw IllegalStateException("No product and no errors found for productId: $productId")
                    }

                    TransferResult.toProduct(data)
                } catch (e: Exception) {
                    // Any exception in this block, including the two thrown above and any from
                    // toProduct, becomes a result instead of propagating.
                    TransferResult.errorResult(e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(response.status, response.error)
        }
    }
}
