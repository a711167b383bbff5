package shop.filters

import app.address.enums.FacetFilterQuery as FilterQuery
import app.address.enums.SortOrder

/**
 * filterQuery may be null; sorting falls back to SortOrder.defaultOrder when omitted.
 */
data class ShopFiltersRequestData(val filterQuery: FilterQuery?, val sorting: SortOrder = SortOrder.defaultOrder)
