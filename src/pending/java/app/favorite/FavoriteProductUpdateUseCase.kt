package app.favorite

import kotlinx.coroutines.CoroutineDispatcher
import repository.FavoriteRepository

/**
 * Updates favorite state of a product.
 *
 * - Adds a favorite item when the item id is not null.
 * - Removes the user list when the item id is null.
 */
class FavoriteProductUpdateUseCase(
    dispatcher: CoroutineDispatcher,
    repository: FavoriteRepository,
) : AbstractFavoriteUpdater(
    repository = repository,
    updateFunction = ::updateFavorite,
    ioDispatcher = dispatcher,
)
