package app.loyalty.state

/** The loyalty programmes the loyalty card screen's info boxes stand for. */
enum class LoyaltyInfoType {
    BONUS,
    EBON,
    LOYALTY_POINTS
}
