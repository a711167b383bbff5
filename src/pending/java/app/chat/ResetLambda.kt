/*
 * Ignores its Unit argument and asks the view model to reload.
 */
package app.chat

internal class ResetLambda(
    private val viewModel: ShopPurchasedProductsViewModel,
) {
    suspend operator fun invoke(v: Unit) {
        viewModel.reload()
    }
}
