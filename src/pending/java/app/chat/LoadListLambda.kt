/*
 * Loads favorite lists through the view model's getGetCategories component and returns that
 * result.
 */
package app.chat

internal class LoadListLambda(
    private val viewModel: ShopPurchasedProductsViewModel,
) {
    suspend operator fun invoke() = viewModel.getGetCategories().loadFavoriteLists()
}
