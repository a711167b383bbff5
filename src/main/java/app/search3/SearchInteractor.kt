/*
 * Runs a product search on the io dispatcher by passing runTriple three blocks: product search,
 * basket state and favourite products. On success the combined data is unpacked and mapped, with
 * the current address's service type, into view data wrapped in a success result. An exception
 * thrown while unpacking or mapping becomes a failure result. A failure from runTriple is rebuilt
 * with its own status and error.
 */
package app.search3

import app.address.enums.ShopSearchTerm
import app.address.enums.SortOrder
import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runTriple
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.search.mapping.SearchResultMapper
import app.session.SessionApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.basket4.BasketStateData
import app.filters.FavoriteProduct
import app.address.enums.ShopSearch
import domain.FavoriteRepository
import profile.UserProfileStore
import app.search.ServiceClient

class SearchInteractor(
    private val io: CoroutineDispatcher,
    private val searchRepository: ServiceClient,
    private val basketRepository: SessionApi,
    private val myProductsRepository: FavoriteRepository,
    private val shopStateProvider: UserProfileStore,
    private val toSearchViewData: SearchResultMapper
) {

    suspend fun search(
        query: String,
        page: Int,
        size: Int,
        filters: String,
        sortOrder: SortOrder
    ): TransferResult = withContext(io) {
        // The success branch expects the three results back as a Triple in this order: search,
        // basket, favourites.
        val result = runTriple(
            {
                // The default address supplies the market identifier, while the zip code comes
                // from the current address and is null when there is none.
                val market = shopStateProvider.getDefaultAddress()
                searchRepository.searchProducts(
                    market.wwIdent,
                    shopStateProvider.getCurrentAddress()?.targetedZipCode,
                    page,
                    size,
                    query,
                    sortOrder
                )
            },
            {
                // This cast throws if fetchToken returns anything other than a TransferResult.
                basketRepository.fetchToken() as TransferResult
            },
            {
                // A failed favourites lookup falls back to an empty list
                myProductsRepository.getFavoriteProducts().mapIfSuccessAsync {
                    emptyList<FavoriteProduct>()
                }
            }
        )
        when (result) {
            is TransferResult.Success -> try {
                @Suppress("UNCHECKED_CAST")
                val searchData = result.data as Triple<ShopSearch, BasketStateData, List<FavoriteProduct>>
                // With no current address, null is passed as the service type.
                val address = shopStateProvider.getCurrentAddress()
                val view2 = toSearchViewData.map(
                    searchData.first,
                    searchData.second,
                    searchData.third,
                    address?.serviceType
                )
                TransferResult.success(view2)
            } catch (ex: kotlin.Exception) {
                TransferResult.failure(ex)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
