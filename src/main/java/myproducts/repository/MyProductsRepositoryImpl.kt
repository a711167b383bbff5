/*
 * Turns remote favorites-list and purchased-products calls into FavoriteRepository results. Each
 * read or create call forwards to a remote repository. On Success it casts the payload to the
 * expected response Data type and maps it through a mapper, and any exception thrown while casting
 * or mapping becomes a failure through fromException. A remote Failure is rebuilt with the same
 * status and error. The other calls pass the remote result through ResultCopier without mapping,
 * and no state is held beyond the injected collaborators.
 */
package myproducts.repository

import domain.FavoriteRepository
import app.concurrent2.ResultCopier
import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.favorites.FavoritesListRepository
import app.favorites.PurchasedProductsRepository
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.HistoryRange
import app.mapping.FavoriteProductMapper
import app.mapping.PurchasedProductMapper
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteAddToFavoritesListResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteCreateFavoritesListResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemoteFavoriteProductsResponse
import de.mineto.app.repository.shop.myproducts.model.remote.RemotePurchasedProductsResponse

class MyProductsRepositoryImpl(
    private val favoritesRemote: FavoritesListRepository,
    private val purchasedRemote: PurchasedProductsRepository,
    private val purchasedMapper: PurchasedProductMapper,
    private val favoriteMapper: FavoriteProductMapper
) : FavoriteRepository {
    override suspend fun getPurchasedProductsPage(productId: String, itemId: String): TransferResult {

        return ResultCopier.copyResult(

            purchasedRemote.removePurchasedProduct(productId , itemId )
        )

    }

    override suspend fun getFavoriteProducts(): TransferResult {
        // The when is used as an expression with only Success and Failure branches, so it compiles
        // only because those two cases exhaust TransferResult.
        return when (val remote = favoritesRemote.getFavoritesLists()) {
            is TransferResult.Success -> {
                try {
                    // If the payload is some other type, the cast throws ClassCastException, which
                    // the catch below turns into a failure result instead of crashing the caller.
                    val remoteData = remote.data as RemoteFavoriteProductsResponse.Data
                    // Missing data is not an error here: if favoriteLists or its favorites is
                    // null, the result is success(emptyList()).
                    val products = remoteData.favoriteLists?.favorites?.map { favoriteMapper.map(it) } ?: emptyList()
                    TransferResult.success(products)
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(remote.status, remote.error)
        }
    }

    override suspend fun getPurchasedProducts(
        historyRange: HistoryRange,
    ): TransferResult {
        return when (val remote = purchasedRemote.getPurchasedProducts(historyRange)) {
            is TransferResult.Success -> {
                try {
                    // Unlike the favorites read, a null purchasedProducts counts as an error. The
                    // thrown IllegalStateException is caught below and returned as a failure
                    // through fromException, so callers never receive a success carrying null.
                    val dto =
                        (remote.data as RemotePurchasedProductsResponse.Data).purchasedProducts
                            ?: throw IllegalStateException("RemotePurchasedProducts is null")

                    // The mapper receives the whole purchasedProducts object, not a per-item list,
                    // so it shapes the returned collection itself.
                    TransferResult.success(purchasedMapper.map(dto))
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(remote.status, remote.error)
        }
    }

    override suspend fun addFavoriteProduct(
        listId: FavoriteListId,
        productId: String
    ): TransferResult {

        return ResultCopier.copyResult(
            favoritesRemote.renameFavoritesList(listId = listId.value, name = productId)
        )

    }

    override suspend fun addProductToFavoritesList(
        listId: FavoriteListId,
        productId: String?,
        itemId: String

    ): TransferResult {

        // The caller's nullable productId is sent as listingId and itemId is sent as productId. A
        // null productId is passed on unchanged for the remote call to handle.
        return when (val remote = favoritesRemote.addProductToFavoritesList(listId = listId.value, listingId = productId, productId = itemId)) {
            is TransferResult.Success -> {
                try {
                    val remoteData = remote.data as RemoteAddToFavoritesListResponse.Data
                    // The success payload is the mapped addLineItemToFavoriteList value, not the
                    // whole response.
                    TransferResult.success(favoriteMapper.map(remoteData.addLineItemToFavoriteList))
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(remote.status, remote.error)
        }
    }

    override suspend fun createFavoritesList(
        name : String
    ): TransferResult {

        return when (val remote = favoritesRemote.createFavoritesList(name)) {
            is TransferResult.Success -> {
                try {
                    val remoteData = remote.data as RemoteCreateFavoritesListResponse.Data
                    // Only the createFavoriteList part of the response is mapped and returned.
                    TransferResult.success(favoriteMapper.map(remoteData.createFavoriteList))
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
            }

            is TransferResult.Failure -> TransferResult.Failure(remote.status, remote.error)
        }

    }

    override suspend fun renameFavoritesList(
        listId: FavoriteListId,
        itemId: FavoriteItemId
    ): TransferResult {

        return ResultCopier.copyResult(
            favoritesRemote.removeProductFromFavoritesList(listId.value,itemId.value)
        )
    }

    override suspend fun deleteFavoritesList(
        listId: FavoriteListId

    ): TransferResult {
        // Deletion yields no mapped payload; the remote result, success or failure, is copied
        // through as it is.
        return ResultCopier.copyResult(
            favoritesRemote.deleteFavoritesList(listId.value)
        )

    }
}
