/*
 * Fetches the user's products for a history range along with the favourite-list relations, then
 * turns each fetched product into a ProductCompound with its basket amount, built tags and
 * favourite-list relation. Both repository calls go through ConcurrentRunners.runPair inside
 * withContext(dispatcher). A failed pair is rebuilt as a Failure with the same error type and
 * message. Basket counts and the service type come from the profile store's current state at the
 * moment each product is mapped, so later updates to that state do not change an already returned
 * list.
 */
package app.shop.products

import app.basket4.BasketCounts
import app.collections.immutable
import app.concurrent2.ConcurrentRunners
import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.filters.HistoryRange
import app.filters.ProductGrouping
import app.filters.buildTags
import app.myproducts.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import shop.catalog.Product
import shop.catalog.ProductCompound

/**
 * Loads the purchased products and the favourite list relations concurrently on [dispatcher]
 * and builds the product list items from them.
 */
class ProductListLoader(
    private val dispatcher: CoroutineDispatcher,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore
) {
    /**
     * When no range is given, the filter defaults to HistoryRange.ALL; a successful result holds
     * one ProductCompound per fetched product, in fetch order.
     */
    suspend fun loadProducts(filter: HistoryRange = HistoryRange.ALL): TransferResult<List<ProductCompound>> =
        withContext(dispatcher) {
            // On success this yields Success2, whose data is the pair of products and
            // favourite-list relations that is destructured below.
            val productsResult = ConcurrentRunners.runPair(
                { myProductsRepository.getMyProducts(filter) },
                { myProductsRepository.getFavoriteLists() }
            )

            when (productsResult) {
                is TransferResult.Failure -> TransferResult.Failure(
                    errorType = productsResult.errorType,
                    message = productsResult.message
                )
                is TransferResult.Success2 -> {
                    // The try covers the destructuring and the whole mapping, so an exception on
                    // any single product fails the entire result instead of skipping that product.
                    try {
                        val (myProducts, favoriteListRelations) = productsResult.data

                        // Every fetched product is mapped here, whether or not it has a discount.
                        val discountedProducts = myProducts.products.map { fetchedProduct ->

                            val productContent = fetchedProduct.productContent
                            val productMetadata = fetchedProduct.productMetadata

                            // Amount of this product in the basket, if the shop state is known.
                            val basketCount = shopStateProvider.userFlow.value
                                ?.availableProducts
                                ?.let { products ->
                                    BasketCounts.countItems(
                                        products,
                                        productMetadata.listingId
                                    )
                                }

                            // A missing basket count is passed as 0, a product counts as
                            // discounted whenever discount is non-null, and serviceType is null
                            // when there is no current address.
                            val tags = productContent.tags.buildTags(
                                basketCount = basketCount ?: 0,
                                isDiscountedProduct = productContent.discount != null,
                                isMarked = productContent.isMarked,
                                isLimited = productContent.isLimited,
                                isVisible = productContent.isVisible,
                                serviceType = shopStateProvider.getCurrentAddress()?.serviceType
                            )

                            // orderLimit falls back to 99 when the metadata has none; tiers
                            // receives the raw content tags through immutable(), while tags holds
                            // the built tags, and tiers stays null when the content has no tags.
                            val productItem = Product(
                                id = productMetadata.id,
                                articleId = productMetadata.articleId,
                                listingId = productMetadata.listingId,
                                name = productContent.name,
                                grammage = productContent.grammage,
                                totalRefund = productContent.totalRefund,
                                depositLabel = productContent.depositLabel,
                                imageUrl = productContent.imageUrl,
                                tags = tags,
                                currentPrice = productContent.currentPrice,
                                discount = productContent.discount,
                                promo = productContent.promo,
                                orderLimit = productMetadata.orderLimit ?: 99,
                                isVisible = productContent.isVisible,
                                tiers = productContent.tags?.immutable()
                            )

                            // The relation is looked up by listingId, the same key used for the
                            // basket count.
                            val favoriteListRelation = ProductGrouping.findProductsByCategory(
                                favoriteListRelations,
                                productMetadata.listingId
                            )

                            // amountInBasket uses the same 0 fallback, so 0 means either none in
                            // the basket or an unknown shop state.
                            ProductCompound(
                                amountInBasket = basketCount ?: 0,
                                isAvailable = productContent.isAvailable,
                                product = productItem,
                                favoriteListRelation = favoriteListRelation,
                                categoryId = productMetadata.categoryId
                            )
                        }

                        TransferResult.success(discountedProducts)
                    } catch (e: Exception) {
                        // Exceptions raised while mapping are returned as a result built from the
                        // exception rather than thrown to the caller.
                        TransferResult.fromException(e)
                    }
                }
            }
        }
}
