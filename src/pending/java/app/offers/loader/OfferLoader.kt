package app.offers.loader

import app.basket4.availableAmountOf
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.favorites.FavoriteRepository
import app.filters.FavoriteListId
import app.filters.buildTags
import app.util.immutable.immutableMapOf
import app.util.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import shop.catalog.Product
import shop.catalog.ProductCompound

internal class OfferLoader(
    private val io: CoroutineDispatcher,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore,
) {
    /**
     * Runs on the io dispatcher. A repository failure passes through with its error and exception
     * unchanged.
     */
    suspend fun loadOffersForShop(
        favoriteListId: FavoriteListId,
    ): TransferResult<List<ProductCompound>> = withContext(io) {
        // Pick the favorite list with the requested id (null if absent)
        val favoriteList = when (val favorites = myProductsRepository.loadFavorites()) {
            is TransferResult.Success -> try {
                // find gives null when no list has the id. That null is wrapped as a success, not
                // a failure.
                TransferResult.success(
                    favorites.data.find { myCategory ->
                        myCategory.id == favoriteListId
                    }
                )
            } catch (e: Exception) {
                // An exception while searching the lists becomes a Failure result instead of being
                // thrown to the caller.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(favorites.error, favorites.exception)
        }
        // A missing list, or a list whose products are null, ends as a success with an empty list.
        when (favoriteList) {
            is TransferResult.Success -> try {
                // availableAmount is null when there is no current user or no availableProducts.
                // It then counts as 0, both here and in the tags.
                TransferResult.success(
                    favoriteList.data?.products?.map { myProduct ->

                        val availableAmount: Int? =
                            shopStateProvider.userFlow.value?.availableProducts?.let { availableProducts ->
                                availableAmountOf(availableProducts, myProduct.productMetadata.name)
                            }

                        with(receiver = myProduct) {
                            // amount falls back to 99 when the metadata has none. The coupon tag
                            // is set whenever categoryName is non-null. listOfFavoriteLists holds
                            // only the entry for the requested list.
                            ProductCompound(
                                availableAmount = availableAmount ?: 0,
                                available = productContent.available,
                                product = Product(
                                    id = productMetadata.id,
                                    articleId = productMetadata.articleId,
                                    name = productMetadata.name,
                                    quant = productContent.quant,
                                    price = productContent.price,
                                    pricePer = productContent.pricePer,
                                    priceStriked = productContent.priceStriked,
                                    price20 = productContent.price20,
                                    tags = buildTags(
                                        offerInfo = productContent.offerInfo,
                                        availableAmount = availableAmount ?: 0,
                                        coupon = productContent.categoryName != null,
                                        shippingInfo = productContent.shippingInfo,
                                        onlyStationary = productContent.onlyStationary,
                                        veg = productContent.sisId,
                                        deliveryType = shopStateProvider.currentAddress?.serviceType
                                    ),
                                    weightPerPcsKg = productContent.weightPerPcsKg,
                                    categoryName = productContent.categoryName,
                                    multiSell = productContent.multiSell,
                                    amount = productMetadata.amount ?: 99,
                                    sisId = productContent.sisId,
                                    offerInfo = productContent.offerInfo?.toImmutableList(),
                                    moduleLabel = null,
                                ),
                                name = productMetadata.displayName,
                                listOfFavoriteLists = immutableMapOf(
                                    favoriteListId to productMetadata.favoriteListEntryId
                                )
                            )
                        }
                    } ?: emptyList()
                )
            } catch (e: Exception) {
                // An exception while mapping any single product turns the whole result into a
                // Failure, so no partial list is returned.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(favoriteList.error, favoriteList.exception)
        }
    }
}
