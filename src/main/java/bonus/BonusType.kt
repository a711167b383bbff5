package bonus

/** An offer's loyalty bonus kind, by the backend's bonusType value; UNKNOWN for any other value. */
enum class BonusType(val type: String?) {
    CENT("cent"),
    UNKNOWN(null)
}
