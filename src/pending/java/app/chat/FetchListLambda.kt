/*
 * Loads all favorite lists through the view model's use case and reduces a successful result to
 * the list ids.
 */
package app.chat

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult

class FetchListLambda(private val viewModel: ShopPurchasedProductsViewModel) {
    suspend operator fun invoke(): TransferResult {
        val useCase =  viewModel.getFavoriteListsUseCase
        return when(val basketResult = useCase.loadAll()) {
            is TransferResult.Success -> {
                return try {
                    // An exception thrown while mapping ids becomes a failure result instead of
                    // escaping the coroutine.
                    val ids = basketResult.data.map { it.id }
                    TransferResult.Companion.success(ids)
                } catch (e: Exception) {
                    TransferResult.Companion.failure(e)
                }
            }
            is TransferResult.Failure -> {
                // Rebuilds the failure with the same status and error.
                return TransferResult.Failure(basketResult.status, basketResult.error)
            }
        }
    }
}
