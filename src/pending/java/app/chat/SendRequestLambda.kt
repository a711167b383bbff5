/*
 * Asks the view model's favorites use case to update one product, passing its id, listing id, the
 * compound's list relation and current basket items, and returns the resulting change.
 */
package app.chat

import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import shop.catalog.Product
import shop.catalog.ProductCompound

class SendRequestLambda(private val viewModel: ShopPurchasedProductsViewModel, private val product: Product, private val compound: ProductCompound) {
    suspend operator fun invoke(): FavoriteChange {
        return viewModel.updateFavoritesUseCase.updateFavorite(
                productId = product.id,
                productListingId = product.listingId,
                productRelation = compound.favoriteListRelation,
                viewModel.basketItems,
            )
    }
}
