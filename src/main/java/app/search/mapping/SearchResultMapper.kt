/*
 * Turns a shop search result into search view data by adding to each product its basket count,
 * rebuilt tags and favorite relation. The product count, page and more-items flag pass through
 * unchanged, and the ids of all favorites are added as a separate list.
 */
package app.search.mapping

import app.address.enums.ShopSearch
import app.basket4.countItems
import app.basket4.BasketStateData
import app.filters.FavoriteProduct
import app.filters.findProductsByCategory
import app.filters.buildTags
import app.market.DeliveryMode
import app.search5.SearchViewData
import shop.catalog.ProductCompound

class SearchResultMapper {
    fun map(
        searchResult: ShopSearch,
        basketState: BasketStateData,
        favoritesList: List<FavoriteProduct>,
        deliveryMode: DeliveryMode?,
    ): SearchViewData {
        val productCount = searchResult.productCount
        val page = searchResult.page
        val hasMoreItems = searchResult.hasMoreItems
        val productCompounds = searchResult.products.map {
            // The basket count for this product is matched by listingId among the basket's
            // available products.
            val basketCount = basketState.availableProducts.countItems(it.listingId)
            // The product's existing tags are replaced by ones built from its tiers, basket
            // count, tags and whether a discount is set.
            val productWithTags = it.copy(
                tags = buildTags(
                    it.tiers,
                    basketCount,
                    it.tags,
                    it.discount != null,
                    deliveryMode = deliveryMode
                )
            )
            // Favorites are matched to this product by listingId.
            val favoriteRelation =
                favoritesList.findProductsByCategory(it.listingId)
            // The second argument is true for every mapped product.
            ProductCompound(basketCount, true, productWithTags, favoriteRelation)
        }
        // The favorite ids come from the whole favorites list, not only from favorites that match
        // the returned products.
        return SearchViewData(
            productCount,
            page,
            hasMoreItems,
            productCompounds,
            favoritesList.map { it.id }
        )
    }

}
