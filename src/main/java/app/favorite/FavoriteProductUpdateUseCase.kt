package app.favorite

import kotlinx.coroutines.CoroutineDispatcher
import domain.FavoriteRepository
import shop.catalog.ProductCompound

/**
 * Updates favorite state of a product.
 *
 * - Adds a favorite item when the item id is not null.
 * - Removes the user list when the item id is null.
 */
class FavoriteProductUpdateUseCase(
    dispatcher: CoroutineDispatcher,
    repository: FavoriteRepository,
) : AbstractFavoriteUpdater<ProductCompound>(
    repository = repository,
    updateFavoriteStatus = ProductCompound::updateFavorite,
    dispatcher = dispatcher,
)
