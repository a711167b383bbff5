package searchremote

import app.address.enums.SortOrder
import app.coroutines2.requestErrorsFirst
import app.dispatchers.TransferResult
import searchapi.ShopSearchApi

/**
 * Calls the search API; a gateway error in the answer comes back as a failure, its data as the
 * success (RemoteShopSearch.Data, RemoteShopFiltersResponse.Data).
 */
class ShopSearchRemoteSource(
    private val api: ShopSearchApi
) {
    suspend fun searchProducts(
        marketId: String,
        zipCode: String?,
        query: String?,
        page: Int?,
        pageSize: Int,
        sortOrder: SortOrder
    ) = TransferResult.requestErrorsFirst {
        api.searchProducts(marketId, zipCode, query, page, pageSize, sortOrder.name)
    }

    suspend fun searchFilters(
        marketId: String,
        zipCode: String?,
        query: String?
    ) = TransferResult.requestErrorsFirst {
        api.searchFilters(marketId, zipCode, query)
    }
}
