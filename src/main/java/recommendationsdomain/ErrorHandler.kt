package recommendationsdomain

import app.dispatchers.TransferResult

/** The products recommended for a product (a list of shop.catalog.Product in a TransferResult). */
interface ErrorHandler {
    suspend fun fetchRecommendations(key: String): TransferResult
}
