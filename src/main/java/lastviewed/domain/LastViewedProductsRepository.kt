package lastviewed.domain

import app.dispatchers.TransferResult

/** The products the customer viewed last, newest first (LastViewedProducts in a TransferResult). */
interface LastViewedProductsRepository {

    suspend fun loadViewedProducts(): TransferResult

    suspend fun getViewedProducts(): TransferResult

    suspend fun addViewedProduct(productId: String, name: String, imageUrl: String): TransferResult
}
