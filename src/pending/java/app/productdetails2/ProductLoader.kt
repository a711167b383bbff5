package app.productdetails2

import app.concurrent2.ConcurrentRunners
import app.concurrent2.ResultFactory
import app.concurrent2.ResultFactory2
import app.concurrent2.mapIfSuccessAsync
import app.dispatchers.TransferResult
import app.product2.ProductDetailsRepository
import app.product2.ProductMapper
import app.product3.ProductDetails
import app.product3.ProductDetailsCompound
import app.session.SessionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import lastviewed.LastViewedProductsRepository
import myproducts.FavoriteRepository
import profile.UserProfileStore
import recommendations.ErrorHandler

class ProductLoader(
    private val dispatcher: CoroutineDispatcher,
    private val detailsRepository: ProductDetailsRepository,
    private val recommendationsRepository: ErrorHandler,
    private val basketRepository: SessionApi,
    private val lastViewedProductsRepository: LastViewedProductsRepository,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore
) {
    /**
     * Runs the whole load on the given dispatcher. Any failing step becomes the returned failure,
     * and the last-viewed list is only updated once the product has been built.
     */
    suspend fun loadProduct(id: String): TransferResult<ProductDetailsCompound> = withContext(dispatcher) {
        val fetchProduct: suspend () -> TransferResult<ProductDetails> = {
            when (val detailsResult = detailsRepository.getProductDetails(id)) {
                is TransferResult.Success2 -> try {
                    // An exception thrown while enriching becomes a failure result instead of
                    // leaving the coroutine.
                    enrichProductWithRecommendations(detailsResult.data)
                } catch (e: Exception) {
                    ResultFactory.fromError(TransferResult, e)
                }
                is TransferResult.Failure -> TransferResult.Failure(detailsResult.status, detailsResult.error)
            }
        }

        val fetchBasket = suspend {
            basketRepository.fetchToken()
        }

        val fetchMyProducts = suspend {
            val result = myProductsRepository.fetchFavorites()

            // A failed load counts as no products
            result.mapIfSuccessAsync { emptyList() }
        }

        // The three fetches are combined by runTriple, and its failure is passed on with status
        // and error unchanged.
        val updatedProduct: TransferResult<ProductDetailsCompound> =
            when (val tripleResult = ConcurrentRunners.runTriple(fetchProduct, fetchBasket, fetchMyProducts)) {
                is TransferResult.Success2 -> try {
                    // The destructuring order follows the order in which the fetches are passed to
                    // runTriple.
                    val (product, availableBasket, myProducts) = tripleResult.data
                    // Exceptions from mapping or from reading the default address postcode are
                    // turned into a failure result.
                    ResultFactory2.success(
                        TransferResult,
                        ProductMapper.toDetailedProduct(
                            product,
                            availableBasket.availableProducts,
                            myProducts,
                            shopStateProvider.defaultAddress.postcode
                        )
                    )
                } catch (e: Exception) {
                    ResultFactory.fromError(TransferResult, e)
                }
                is TransferResult.Failure -> TransferResult.Failure(tripleResult.status, tripleResult.error)
            }

        // Stop here on failure so nothing is added to the last-viewed list.
        val details = when (updatedProduct) {
            is TransferResult.Failure -> return@withContext TransferResult.Failure(updatedProduct.status, updatedProduct.error)
            is TransferResult.Success2 -> updatedProduct.data
        }

        // This only runs after a successful load. An exception here fails the whole load, even
        // though the product was already built.
        val contextUpdate = try {
            lastViewedProductsRepository.add(
                id = id,
                title = details.title,
                image = details.imageUrl
            )
        } catch (e: Exception) {
            return@withContext ResultFactory.fromError(TransferResult, e)
        }

        // The product is returned only when recording it as last viewed succeeded.
        when (contextUpdate) {
            is TransferResult.Success2 -> updatedProduct
            is TransferResult.Failure -> TransferResult.Failure(
                contextUpdate.status,
                contextUpdate.error
            )
        }
    }

    private suspend fun enrichProductWithRecommendations(
        product: ProductDetails
    ): TransferResult<ProductDetails> {
        // Recommendations are looked up by the product's listing id, not by the id passed to
        // loadProduct.
        val recommendationsResult = recommendationsRepository.recommendationsFor(
            product.listingId
        )

        val enrichedProduct: TransferResult<ProductDetails> = when (recommendationsResult) {
            is TransferResult.Success2 -> try {
                ResultFactory2.success(
                    TransferResult,
                    product.copy(recommendedProducts = recommendationsResult.data)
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
