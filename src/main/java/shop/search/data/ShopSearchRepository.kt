/*
 * Runs product and filter searches through the remote source and turns successful payloads into
 * results with the injected mappers. Remote failures are passed on with their status and error.
 * Any exception thrown while casting or mapping a payload is returned as a failure result instead
 * of propagating.
 */
package shop.search.data

import app.address.enums.SortOrder
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.search.ServiceClient
import app.shop2.ShopFilterMapper
import app.shop2.ShopSearchMapper
import de.mineto.app.repository.shop.search.remote.model.RemoteShopFiltersResponse
import de.mineto.app.repository.shop.search.remote.model.RemoteShopSearch
import searchremote.ShopSearchRemoteSource

class ShopSearchRepository(
    private val searchRemote: ShopSearchRemoteSource,
    private val toShopSearch: ShopSearchMapper,
    private val toShopSearchFilter: ShopFilterMapper,
) : ServiceClient {

    /**
     * A null pageSize is sent as 20, while page and query are forwarded unchanged in the order the
     * remote call expects.
     */
    @Suppress("TooGenericExceptionCaught")
    override suspend fun searchProducts(
        marketId: String,
        zipCode: String?,
        page: Int?,
        pageSize: Int?,
        query: String?,
        sortOrder: SortOrder,
    ) = when (val result = searchRemote.searchProducts(marketId, zipCode, query, page, pageSize ?: 20, sortOrder)) {
        is TransferResult.Success -> try {
            // The cast throws if the payload has another type, and the catch below reports that as
            // a failure.
            TransferResult.success(toShopSearch.toSearchResult(result.data as RemoteShopSearch.Data))
        } catch (ex: Exception) {
            TransferResult.failure(ex)
        }

        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    }

    @Suppress("TooGenericExceptionCaught")
    override suspend fun searchFilters(
        marketId: String,
        zipCode: String?,
        query: String?,
    ) = when (val result = searchRemote.searchFilters(marketId, zipCode, query)) {
        is TransferResult.Success -> try {
            // Uses the same cast-and-map guard as the product search, but with the filter mapper.
            TransferResult.success(toShopSearchFilter.toFilters(result.data as RemoteShopFiltersResponse.Data))
        } catch (ex: Exception) {
            TransferResult.failure(ex)
        }

        is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
    }
}
