package app.favorite

import app.repository.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher has no default and must be passed in.
 */
internal class ProductListFavoriteUpdater(
    io: CoroutineDispatcher,
    repository: FavoriteRepository
) : AbstractFavoriteUpdater<List<Any?>>(repository, List<Any?>::updateFavorites, io)
