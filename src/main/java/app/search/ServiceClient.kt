package app.search

import app.address.enums.SortOrder
import app.dispatchers.TransferResult

/**
 * The shop's product search in a market: a page of products (ShopSearch) and the filters
 * (ShopSearchFilter) for a query.
 */
interface ServiceClient {
    suspend fun searchProducts(
        marketId: String,
        zipCode: String?,
        page: Int?,
        pageSize: Int?,
        query: String?,
        sortOrder: SortOrder,
    ): TransferResult

    suspend fun searchFilters(
        marketId: String,
        zipCode: String?,
        query: String?,
    ): TransferResult
}
