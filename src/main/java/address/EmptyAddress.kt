package address

/**
 * A country an address can be in: its code and display name. Without arguments it is the
 * default country (Germany).
 */
data class EmptyAddress(
    val code: String = "DE",
    val name: String = "Deutschland",
)
