/*
 * Maps the outcome of a favorite toggle for one product to tracking, content updates and one-shot
 * UI events. A product held in several lists opens a bottom sheet with the list count, an add is
 * tracked before the content and snackbar update, a removal updates content and shows the removal
 * snackbar, and the two no-op callbacks show an update error or a login prompt.
 */
package app.chat

import app.chat.ShopPurchasedProductsViewModel.ShopEvent
import app.click.debounce.emitSuspend
import app.favorite.AbstractFavoriteUpdater.FavoriteChange
import app.favorite.NoOpCallbackOne
import app.favorite.NoOpCallbackTwo
import app.tracking.adobe.ProductPromoTypeResolver
import app.tracking.model.BasketItemUi
import shop.catalog.Product

class HandleResultLambda(private val viewModel: ShopPurchasedProductsViewModel, private val product: Product) {
        suspend operator fun invoke(c: FavoriteChange) {
            when (c) {
                is FavoriteChange.ManyLists -> {
                    viewModel.eventFlow.emitSuspend(ShopEvent.ShowFavoritesBottomSheetForProduct(product, c.size))
                }
                is FavoriteChange.AddedProduct -> {
                    // Tracking sends a single-item list built from the product id, current price,
                    // tier flag and resolved catalog promo type.
                    viewModel.tracking.trackFavoritesAdded(
                        listOf(
                            BasketItemUi(
                                product.id,
                                product.currentPrice,
                                product.hasTiers(),
                                ProductPromoTypeResolver.resolveCatalogPromoType(product)
                            )
                        )
                    )
                    // Content is updated before the snackbar event is emitted.
                    viewModel.updateContent(c.subject)
                    viewModel.eventFlow.emitSuspend(ShopEvent.ShowItemAddedToFavoritesSnack(isAdded = true))
                }
                is FavoriteChange.RemovedProduct -> {
                    viewModel.updateContent(c.subject)
                    viewModel.eventFlow.emitSuspend(ShopEvent.ShowItemAddedToFavoritesSnack(isAdded = false))
                }
                is NoOpCallbackOne -> {
                    viewModel.eventFlow.emitSuspend(ShopEvent.FavoriteUpdateError)
                }
                is NoOpCallbackTwo -> {
                    viewModel.eventFlow.emitSuspend(ShopEvent.ShowLogin)
                }
            }
    }
}
