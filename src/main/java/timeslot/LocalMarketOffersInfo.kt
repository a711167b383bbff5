package timeslot

/**
 * The pickup market a time slot overview is for, as its address lines.
 */
data class LocalMarketOffersInfo(
    val companyName: String,
    val street: String,
    val street2: String,
)
