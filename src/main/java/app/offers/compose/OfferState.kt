package app.offers.compose

/**
 * The offer grid's layout for the available width: its column count and how many tiles fill the
 * first screen.
 */
data class OfferState(
    val columns: Int,
    val visibleItems: Int,
)
