/*
 * Adds an item to a favorites list on the io dispatcher, then turns the repository's result into
 * the pair of list id and item id. The result passes through three steps: pick the matching
 * product, read its item id, pair that id with the list id. Each step wraps its value as success
 * or turns a thrown exception into failure. A failure passes through every later step unchanged,
 * so the first failure becomes the return value.
 */
package app.favorite

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.FavoriteProduct
import app.filters.MyProduct
import domain.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class FetchDetailUseCase(
    private val io: CoroutineDispatcher,
    private val repository: FavoriteRepository,
) {

    suspend fun fetchDetail(
        listingPageId: FavoriteListId,
        productId: String?,
        favoriteItemId: String
    ): TransferResult =

        withContext(io) {
            val detailResult = repository
                .addProductToFavoritesList(
                    listId = listingPageId,
                    productId = productId,
                    itemId = favoriteItemId
                )

            // Picks the product whose metadata carries the requested object id.
            val productResult: TransferResult = when (detailResult) {
                is TransferResult.Success -> try {
                    // `first` throws when no product's metadata productId equals favoriteItemId,
                    // and the cast throws if the data is not a FavoriteProduct; both become a
                    // failure here.
                    TransferResult.success(
                        (detailResult.data as FavoriteProduct).products.first { it.productMetadata.productId == favoriteItemId }
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> detailResult
            }

            val itemIdResult: TransferResult = when (productResult) {
                is TransferResult.Success -> try {
                    // Reads the item id from the matched product's own metadata, which can differ
                    // from the id used to match it.
                    TransferResult.success((productResult.data as MyProduct).productMetadata.itemId)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> productResult
            }

            val pairResult: TransferResult = when (itemIdResult) {
                is TransferResult.Success -> try {
                    // `as` binds tighter than `to`, so only the item id is cast; the success value
                    // is a Pair of FavoriteListId and FavoriteItemId.
                    TransferResult.success(listingPageId to itemIdResult.data as FavoriteItemId)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> itemIdResult
            }

            pairResult
        }
}
