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
import myproducts.FavoriteRepository
import profile.UserProfileStore
import searchapi.ServiceClient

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
        // On success, the triple holds the search result, the token and the favourites, in the
        // same order as these lambdas.
        val result = runTriple(
            {
                searchRepository.search(
                    ShopSearchTerm.defaults.key(),
                    query,
                    page,
                    size,
                    filters,
                    sortOrder
                )
            },
            {
                basketRepository.fetchToken()
            },
            {
                // A failed favourites lookup falls back to an empty list
                myProductsRepository.fetchMyProducts().mapIfSuccessAsync {
                    emptyList()
                }
            }
        )
        when (result) {
            is TransferResult.Success2 -> try {
                val searchData = result.value
                // With no current address, null is passed as the city.
                val address = shopStateProvider.getCurrentAddress()
                val view2 = toSearchViewData.map(
                    searchData.first,
                    searchData.second,
                    searchData.third,
                    address?.city
                )
                TransferResult.success(view2)
            } catch (ex: kotlin.Exception) {
                TransferResult.failure(ex)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }
}
