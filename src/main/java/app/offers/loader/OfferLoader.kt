/*
 * Builds the ProductCompound list for one favorite list on the io dispatcher. It fetches all
 * favorite lists from the repository, picks the one whose id matches, and maps each of its
 * products into a Product. Each product is enriched with a basket count read from the current
 * value of the profile store. The work runs as two when-stages over TransferResult, and a
 * repository Failure is passed on with its status and error. Any exception thrown while casting or
 * mapping becomes a failure result. An unknown list id, or a list whose products are null, yields
 * a success holding an empty list.
 */
package app.offers.loader

import app.basket4.BasketStateData
import app.basket4.countItems
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.FavoriteProduct
import domain.FavoriteRepository
import app.filters.FavoriteListId
import app.filters.buildTags
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import shop.catalog.Product
import shop.catalog.ProductCompound

/**
 * shopStateProvider is read once per mapped product, so the basket counts and delivery mode
 * reflect the store's values at the moment each product is built.
 */
internal class OfferLoader(
    private val io: CoroutineDispatcher,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore,
) {
    /**
     * On success the result data is a List of ProductCompound; all repository access and mapping
     * run on io.
     */
    suspend fun loadOffersForShop(
        favoriteListId: FavoriteListId,
    ): TransferResult = withContext(io) {
        // Pick the favorite list with the requested id (null if absent)
        val favoriteList = when (val favorites = myProductsRepository.getFavoriteProducts()) {
            is TransferResult.Success -> try {
                // The cast assumes the data is a list of FavoriteProduct. A ClassCastException
                // raised here or inside find is caught below rather than escaping.
                TransferResult.success(
                    @Suppress("UNCHECKED_CAST")
                    (favorites.data as List<FavoriteProduct>).find { myCategory ->
                        myCategory.id == favoriteListId
                    }
                )
            } catch (e: Exception) {
                // Wrapping the exception instead of rethrowing it lets the second stage treat it
                // like any other Failure.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(favorites.status, favorites.error)
        }
        // A success here may carry null when no list matched the id.
        when (favoriteList) {
            is TransferResult.Success -> try {
                // A null list or null products falls through to emptyList(), so a missing list is
                // still a success.
                TransferResult.success(
                    (favoriteList.data as FavoriteProduct?)?.products?.map { myProduct ->

                        val availableAmount: Int? =
                            (shopStateProvider.userFlow.value as BasketStateData?)?.availableProducts?.let { availableProducts ->
                                availableProducts.countItems(myProduct.productMetadata.listingId)
                            }

                        with(myProduct) {
                            // When the store value or its availableProducts is null,
                            // availableAmount stays null, and both amountInBasket and the tag
                            // quantity fall back to 0. Tiers have null entries removed for the
                            // tags and for the stored list alike. favoriteListRelation holds only
                            // the requested list id, mapped to this item's itemId.
                            ProductCompound(
                                amountInBasket = availableAmount ?: 0,
                                isAvailable = productContent.isAvailable,
                                product = Product(
                                    id = productMetadata.productId,
                                    articleId = productMetadata.articleId,
                                    listingId = productMetadata.listingId,
                                    name = productContent.name,
                                    grammage = productContent.grammage,
                                    totalRefund = productContent.totalRefund,
                                    depositLabel = productContent.depositLabel,
                                    imageUrl = productContent.imageUrl,
                                    tags = buildTags(
                                        tiers = productContent.tiers?.filterNotNull(),
                                        quantity = availableAmount ?: 0,
                                        tagDiscount = productContent.discount != null,
                                        deliveryMode = shopStateProvider.currentAddress?.serviceType
                                    ),
                                    currentPrice = productContent.currentPrice,
                                    discount = productContent.discount,
                                    promo = productContent.promo,
                                    orderLimit = productMetadata.orderLimit ?: 99,
                                    hasBiozidWarning = productContent.isBiocide,
                                    tiers = productContent.tiers?.filterNotNull()?.toImmutableList(),
                                    advertisement = null,
                                ),
                                favoriteListRelation = persistentMapOf(
                                    favoriteListId to productMetadata.itemId
                                ),
                                categoryId = productMetadata.categoryId,
                            )
                        }
                    } ?: emptyList()
                )
            } catch (e: Exception) {
                // An exception while mapping any single product turns the whole result into a
                // failure; no partial list is returned.
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(favoriteList.status, favoriteList.error)
        }
    }
}
