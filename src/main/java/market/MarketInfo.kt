package market

/** A scan-and-go market as the start screen's card shows it. */
data class MarketInfo(
    val name: String,
    val city: String,
    val street: String
)
