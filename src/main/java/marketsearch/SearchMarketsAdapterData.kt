/*
 * Rows for the search list; label is "Header" for the title row, otherwise the market's id.
 */
package marketsearch

import marketsearch.view.ViewMarket

sealed class SearchMarketsAdapterData(
  val label: String
) {
  class HeaderData(val title: String) : SearchMarketsAdapterData("Header")
  class ItemData(val market: ViewMarket) : SearchMarketsAdapterData(market.id)
}
