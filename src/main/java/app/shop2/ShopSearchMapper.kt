/*
 * Maps a remote shop search page into a ShopSearch, converting each product through
 * RemoteProductMapper and copying the pagination data.
 */
package app.shop2

import de.mineto.app.repository.shop.search.remote.model.RemoteShopSearch
import app.product.RemoteProductMapper
import app.address.enums.ShopSearch

class ShopSearchMapper(
    private val toShopProduct: RemoteProductMapper
) {
    fun toSearchResult(remoteShopSearchData: RemoteShopSearch.Data): ShopSearch {
        val products = remoteShopSearchData.products
        val pageInfo = products.pagination
        return ShopSearch(
            page = pageInfo.currentPage,
            products = products.products.map { toShopProduct.mapProduct(it) },
            productCount = pageInfo.objectCount,
            hasMoreItems = pageInfo.currentPage < pageInfo.pageCount
        )
    }
}
