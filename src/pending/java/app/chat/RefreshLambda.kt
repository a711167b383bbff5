/*
 * Reloads products, applies the current filter state and then the selected sorting, and returns
 * the result of the first stage that fails. Each stage rebuilds a Failure from the previous status
 * and error, and exceptions inside a stage become results through fromException.
 */
package app.chat

import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult

internal class RefreshLambda(
    private val viewModel: ShopPurchasedProductsViewModel,
) {
    suspend operator fun invoke(): TransferResult<*> {
        val productsResult = viewModel.getProducts().loadProducts()
        // Only the Success branches are guarded, so an exception thrown by loadProducts itself
        // escapes invoke.
        val filteredProducts = when (productsResult) {
            is TransferResult.Failure -> TransferResult.Failure(
                status = productsResult.status,
                error = productsResult.error
            )

            is TransferResult.Success -> try {
                val data = productsResult.data
                val filter = viewModel.getFilterState().value
                // With no filter set, the loaded data passes through unchanged as a success.
                filter?.let { viewModel.getFilterProducts().filterOffers(data, it) }
                    ?: TransferResult.success(data)
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
        }

        // If filtering fails, return the filtering failure immediately
        return when (filteredProducts) {
            is TransferResult.Failure -> TransferResult.Failure(
                status = filteredProducts.status,
                error = filteredProducts.error
            )

            // Apply sorting if needed
            is TransferResult.Success -> try {
                val data = filteredProducts.data
                val sorting = viewModel.getSelectedSortingFlow().value
                if (sorting == null) {
                    TransferResult.success(data)
                } else {
                    val sortingResult = viewModel.sortProducts.sortProductsAsync(data, sorting)
                    // A null sorting result falls back to the filtered data, so the call still
                    // reports success.
                    sortingResult ?: TransferResult.success(data)
                }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
        }
    }
}
