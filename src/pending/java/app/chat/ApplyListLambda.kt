/*
 * Converts favorite products into UI items through the view model and publishes them as the
 * content state.
 */
package app.chat

import app.chat.ShopPurchasedProductsViewModel.ShopState
import app.click.debounce.setStateValue
import app.filters.FavoriteProduct

class ApplyListLambda(private val viewModel: ShopPurchasedProductsViewModel) {
    suspend operator fun invoke(items: List<FavoriteProduct>) {
        val list = viewModel.toUiItems(items)
        viewModel.stateFlow.setStateValue(ShopState.Content(list))
    }
}
