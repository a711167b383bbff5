/*
 * Declares the suspending operations over the customer's favourites lists and purchase history;
 * each returns a TransferResult for the caller to branch on.
 */
package domain

import app.dispatchers.TransferResult
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.HistoryRange

/**
 * The customer's products: their favourites lists (List<FavoriteProduct>) and the products they
 * bought (PurchasedProducts). Each call answers a TransferResult.
 */
interface FavoriteRepository {
    suspend fun getPurchasedProductsPage(productId: String, itemId: String): TransferResult

    suspend fun getFavoriteProducts(): TransferResult

    /**
     * The purchase history is scoped by a HistoryRange.
     */
    suspend fun getPurchasedProducts(historyRange: HistoryRange): TransferResult

    suspend fun addFavoriteProduct(listId: FavoriteListId, productId: String): TransferResult

    /**
     * Unlike addFavoriteProduct, the product id here may be null, while the item id is always
     * required.
     */
    suspend fun addProductToFavoritesList(listId: FavoriteListId, productId: String?, itemId: String): TransferResult

    suspend fun createFavoritesList(name: String): TransferResult

    /**
     * The list is renamed through a FavoriteItemId, not a plain name string.
     */
    suspend fun renameFavoritesList(listId: FavoriteListId, itemId: FavoriteItemId): TransferResult

    suspend fun deleteFavoritesList(listId: FavoriteListId): TransferResult
}
