/*
 * Groups the data for an empty search state: earlier and popular search terms, three product
 * preview lists, and the basket counter state.
 */
package shop.search

import app.basket4.ReachState

data class ShopSearchEmptyData(
    val previouslyUsedSearchTerms: List<String>,
    val recentlyViewedProducts: List<SearchResultItem.ProductPreview>,
    val newProducts: List<SearchResultItem.ProductPreview>,
    val myProducts: List<SearchResultItem.ProductPreview>,
    val popularTerms: List<String>,
    val basketCounterState: ReachState
)
