package app.address.enums

/** The sort order of a search. */
enum class SortOrder {
    /**
     * The suffix gives the direction. Only price has both ascending and descending variants.
     */
    RELEVANCE_DESC,
    TOPSELLER_DESC,
    PRICE_ASC,
    PRICE_DESC,
    ;

    companion object {
        val defaultOrder: SortOrder
            get() {
                return RELEVANCE_DESC
            }
    }
}
