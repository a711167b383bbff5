/*
 * Binds the favorite toggle logic to product details, rebuilding them via updateFavoriteStatus;
 * repository work runs on Dispatchers.IO by default.
 */
package app.favorite

import domain.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class ProductDetailsFavoriteUpdater(
    repository: FavoriteRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : AbstractFavoriteUpdater<app.product3.ProductDetailsCompound>(
    repository,
    app.product3.ProductDetailsCompound::updateFavoriteStatus,
    dispatcher
)
