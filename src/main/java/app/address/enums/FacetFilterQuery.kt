/*
 * Wraps a filter query string in its own type; each companion getter builds a fixed attribute
 * query anew on every read.
 */
package app.address.enums

@JvmInline
value class FacetFilterQuery(val value: String) {
    companion object {
        val loyaltyBonusQuery: FacetFilterQuery
            get() = FacetFilterQuery("attribute=hasLoyaltyBonus")
        val discountedQuery: FacetFilterQuery get() = FacetFilterQuery("attribute=discounted")
        val newQuery: FacetFilterQuery get() = FacetFilterQuery("attribute=new")
    }
}
