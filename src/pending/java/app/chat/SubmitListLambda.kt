/*
 * Sorts the captured favorite products by the captured order via the view model's sort use case.
 */
package app.chat

import app.filters.FavoriteProduct
import app.filters.SortOrder

class SubmitListLambda(private val viewModel: ShopPurchasedProductsViewModel, private val items: List<FavoriteProduct>, private val sortOrder: SortOrder) {
    suspend operator fun invoke() =
        viewModel.sortProductsUseCase.sortProductsAsync(items, sortOrder)
}
