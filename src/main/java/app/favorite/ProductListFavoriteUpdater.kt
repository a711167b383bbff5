/*
 * Binds the favorite toggle logic to a product list, using updateFavoriteLists and the given
 * dispatcher.
 */
package app.favorite

import domain.FavoriteRepository
import shop.catalog.ProductCompound
import kotlinx.coroutines.CoroutineDispatcher

class ProductListFavoriteUpdater(
    io: CoroutineDispatcher,
    repository: FavoriteRepository
) : AbstractFavoriteUpdater<List<ProductCompound>>(repository, List<ProductCompound>::updateFavoriteLists, io)
