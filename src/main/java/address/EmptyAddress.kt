package address

/** A country an address can be in; the default one is the shop's home country. */
data class EmptyAddress(
    val countryCode: String = "DE",
    val name: String = "Deutschland",
)
