package app.favorite

import app.concurrent.failure
import app.concurrent.success
import app.dispatchers.TransferResult
import app.filters.FavoriteItemId
import app.filters.FavoriteListId
import app.filters.FavoriteProduct
import favorites.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

internal class FetchDetailUseCase(
    private val io: CoroutineDispatcher,
    private val repository: FavoriteRepository,
) {

    suspend fun fetchDetail(
        listingPageId: FavoriteListId,
        productId: String,
        favoriteItemId: String
    ): TransferResult<Pair<FavoriteListId, FavoriteItemId>> =

        withContext(io) {
            val detailResult = repository
                .fetchDetail(
                    listingPageId = listingPageId,
                    id = productId,
                    favoritesObjectId = favoriteItemId
                )

            // Picks the product whose metadata carries the requested object id.
            val productResult: TransferResult<FavoriteProduct> = when (detailResult) {
                is TransferResult.Success -> try {
                    TransferResult.success(
                        detailResult.value.products.first { it.productMetadata.objectId == favoriteItemId }
                    )
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(detailResult.error, detailResult.details)
            }

            val itemIdResult: TransferResult<FavoriteItemId> = when (productResult) {
                is TransferResult.Success -> try {
                    // The item id is read from the matched product's metadata, so it may differ
                    // from the requested favoriteItemId.
                    TransferResult.success(productResult.value.productMetadata.itemId)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(productResult.error, productResult.details)
            }

            val pairResult: TransferResult<Pair<FavoriteListId, FavoriteItemId>> = when (itemIdResult) {
                is TransferResult.Success -> try {
                    // The listing page id is the one passed in, not one taken from the response.
                    TransferResult.success(listingPageId to itemIdResult.value)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }

                is TransferResult.Failure -> TransferResult.Failure(itemIdResult.error, itemIdResult.details)
            }

            pairResult
        }
}
