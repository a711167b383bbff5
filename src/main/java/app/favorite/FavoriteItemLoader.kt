package app.favorite

import app.filters.FavoriteListId
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository

/**
 * Helper for retrieving individual favorite items from the repository.
 */
class FavoriteItemLoader(
    private val repository: FavoriteRepository,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Fetch a favorite item by [favoriteListId] and [productId].
     */
    suspend fun loadFavoriteItem(
        favoriteListId: FavoriteListId,
        productId: String,
    ) = withContext(dispatcher) {
        // The repository result is returned as is; this loader adds only the dispatcher switch.
        repository.addFavoriteProduct(favoriteListId, productId)
    }
}
