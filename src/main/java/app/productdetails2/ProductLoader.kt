/*
 * Loads the full detail view of one product and records it as last viewed. loadProduct builds
 * three suspend lambdas, one for the product with its recommendations, one for the basket and one
 * for the favorite products, and hands them to ConcurrentRunners.runTriple. Their combined data is
 * turned into a ProductDetailsCompound using the default address's service type. Only after that
 * succeeds is the product written to the last-viewed repository, and a failure there replaces the
 * whole result with a failure. Failures from each stage are passed on with their status and error,
 * and exceptions caught around casts and calls become results through ResultFactory.fromError.
 */
package app.productdetails2

import app.concurrent2.ConcurrentRunners
import app.concurrent2.ResultFactory
import app.concurrent2.success
import app.concurrent2.mapIfSuccessAsync
import app.dispatchers.TransferResult
import app.product2.ProductDetailsRepository
import app.product2.toDetailedProduct
import app.basket4.BasketStateData
import app.filters.FavoriteProduct
import app.product3.ProductDetails
import app.product3.ProductDetailsCompound
import app.session.SessionApi
import shop.catalog.Product
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import domain.FavoriteRepository
import lastviewed.domain.LastViewedProductsRepository
import profile.UserProfileStore
import recommendationsdomain.ErrorHandler

class ProductLoader(
    private val dispatcher: CoroutineDispatcher,
    private val detailsRepository: ProductDetailsRepository,
    private val recommendationsRepository: ErrorHandler,
    private val basketRepository: SessionApi,
    private val lastViewedProductsRepository: LastViewedProductsRepository,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore
) {
    suspend fun loadProduct(id: String): TransferResult = withContext(dispatcher) {
        // Details are fetched first and recommendations only afterwards, because the
        // recommendation request needs the details' listing id. A details failure is copied
        // through with its status and error.
        val fetchProduct: suspend () -> TransferResult = {
            when (val detailsResult = detailsRepository.getProductDetails(id)) {
                is TransferResult.Success -> try {
                    // Any exception from the cast or from the recommendations call becomes a
                    // failure result instead of leaving the lambda.
                    enrichProductWithRecommendations(detailsResult.data as ProductDetails)
                } catch (e: Exception) {
                    ResultFactory.fromError(TransferResult, e)
                }
                is TransferResult.Failure -> TransferResult.Failure(detailsResult.status, detailsResult.error)
            }
        }

        val fetchBasket = suspend {
            basketRepository.fetchToken() as TransferResult
        }

        val fetchMyProducts = suspend {
            val result = myProductsRepository.getFavoriteProducts()

            // A failed load counts as no products
            result.mapIfSuccessAsync { emptyList<FavoriteProduct>() }
        }

        val updatedProduct: TransferResult =
            when (val tripleResult = ConcurrentRunners.runTriple(fetchProduct, fetchBasket, fetchMyProducts)) {
                is TransferResult.Success -> try {
                    // The triple is read by position, so its data order must match the order of
                    // the three lambdas passed to runTriple.
                    val (product, availableBasket, myProducts) =
                        tripleResult.data as Triple<ProductDetails, BasketStateData, List<FavoriteProduct>>
                    // Exceptions from mapping or from reading the default address service type are
                    // turned into a failure result.
                    TransferResult.success(
                        product.toDetailedProduct(
                            availableBasket.availableProducts,
                            myProducts,
                            shopStateProvider.defaultAddress.serviceType
                        )
                    )
                } catch (e: Exception) {
                    ResultFactory.fromError(TransferResult, e)
                }
                is TransferResult.Failure -> TransferResult.Failure(tripleResult.status, tripleResult.error)
            }

        // On failure the whole call returns early, so no last-viewed entry is written for a
        // product that did not load.
        val details = when (updatedProduct) {
            is TransferResult.Failure -> return@withContext TransferResult.Failure(updatedProduct.status, updatedProduct.error)
            is TransferResult.Success -> updatedProduct.data as ProductDetailsCompound
        }

        // This runs after the details exist because the entry uses their title and image URL. An
        // exception here ends the call with a failure even though the product itself loaded.
        val contextUpdate = try {
            lastViewedProductsRepository.addViewedProduct(
                productId = id,
                name = details.title,
                imageUrl = details.imageUrl
            )
        } catch (e: Exception) {
            return@withContext ResultFactory.fromError(TransferResult, e)
        }

        // On success the loaded product is returned, not the repository's own data.
        when (contextUpdate) {
            is TransferResult.Success -> updatedProduct
            is TransferResult.Failure -> TransferResult.Failure(
                contextUpdate.status,
                contextUpdate.error
            )
        }
    }

    private suspend fun enrichProductWithRecommendations(
        product: ProductDetails
    ): TransferResult {
        // A null listing id is sent as an empty string.
        val recommendationsResult = recommendationsRepository.fetchRecommendations(
            product.listingId.orEmpty()
        )

        val enrichedProduct: TransferResult = when (recommendationsResult) {
            is TransferResult.Success -> try {
                TransferResult.success(
                    product.copy(recommendedProducts = recommendationsResult.data as List<Product>)
                )
            } catch (e: Exception) {
                ResultFactory.fromError(TransferResult, e)
            }
            is TransferResult.Failure -> TransferResult.Failure(recommendationsResult.status, recommendationsResult.error)
        }

        // A failed recommendations load keeps the product as it was
        return enrichedProduct.mapIfSuccessAsync { product }
    }
}
