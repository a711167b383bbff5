package app.shop2

import de.mineto.app.repository.shop.search.remote.model.RemoteShopSearch
import app.product.RemoteProductMapper
import app.address.enums.ShopSearch

class ShopSearchMapper(
    private val toShopProduct: RemoteProductMapper
) {
    fun toSearchResult(remoteShopSearchData: RemoteShopSearch.Data): ShopSearch {
        val products = remoteShopSearchData.products
        val pageInfo = products.pageInfo
        return ShopSearch(
            pageInfo.page,
            products.products.map { toShopProduct.mapProduct(it) },
            pageInfo.productCount,
            pageInfo.productCount < pageInfo.total
        )
    }
}
