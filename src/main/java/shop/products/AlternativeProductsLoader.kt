/*
 * Loads alternative products for one or more listing ids and turns them into a summary. On
 * ioDispatcher, three lambdas go to ConcurrentRunners.runTriple: one fetches alternatives for the
 * default address's service type and zip code, one fetches the basket, and one loads favorites. A
 * successful result is unpacked as a Triple and passed to mapAlternativeProductsToSummary, while a
 * failure keeps its status and error.
 */
package shop.products

import app.alternatives.AlternativeProductsMapper
import app.basket4.BasketStateData
import app.concurrent2.ConcurrentRunners
import app.concurrent2.ResultFactory
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.filters.FavoriteProduct
import app.dispatchers.TransferResult
import app.session.SessionApi
import market.catalog.AlternativesQuery
import profile.UserProfileStore
import alternatives.AlternativeProductsRepository
import domain.FavoriteRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AlternativeProductsLoader(
    private val ioDispatcher: CoroutineDispatcher,
    private val alternativeProductsRepository: AlternativeProductsRepository,
    private val basketRepository: SessionApi,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore,
    private val mapAlternativeProductsToSummary: AlternativeProductsMapper
) {
    /**
     * Wraps the single id in a one-element list, so loadAlternatives("A", 5) becomes
     * loadAlternativesForProducts(["A"], 5).
     */
    suspend fun loadAlternatives(id: String, limit: Int? = null): TransferResult =
        loadAlternativesForProducts(listOf(id), limit)

    /**
     * limit is handed to fetchAlternatives unchanged, including null.
     */
    suspend fun loadAlternativesForProducts(ids: List<String>, limit: Int?): TransferResult =
        withContext(ioDispatcher) {
            val results = ConcurrentRunners.runTriple(
                {
                    val deliveryType = shopStateProvider.getDefaultAddress().serviceType
                    val address = shopStateProvider.getDefaultAddress().targetedZipCode
                    alternativeProductsRepository.fetchAlternatives(
                        deliveryType = deliveryType,
                        limit = limit,
                        postcode = address,
                        productListingIds = ids
                    )
                },
                { basketRepository.fetchToken() as TransferResult },
                {
                    // A failed my-products fetch falls back to an empty list
                    mapIfSuccessAsync(myProductsRepository.getFavoriteProducts()) {
                        emptyList<FavoriteProduct>()
                    }
                }
            )

            // The Failure branch rebuilds a failure from the same status and error, so callers see
            // the runner's failure without change.
            when (results) {
                is TransferResult.Success -> {
                    try {
                        // The Triple is read in the order the lambdas were given: query, basket,
                        // favorites; a value of the wrong type in any slot throws
                        // ClassCastException at the casts below.
                        val (query, basket, myProducts) = results.data as Triple<*, *, *>
                        val summary = mapAlternativeProductsToSummary.mapAlternativeProducts(
                            query as AlternativesQuery,
                            basket as BasketStateData,
                            myProducts as List<*>
                        )
                        TransferResult.success(summary)
                    } catch (e: Exception) {
                        // Exceptions from the casts or from the mapper come back as a failure
                        // result rather than escaping the coroutine.
                        ResultFactory.failure(TransferResult, e)
                    }
                }
                is TransferResult.Failure -> TransferResult.Failure(results.status, results.error)
            }
        }
}
