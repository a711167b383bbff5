package app.selectedmarket

/** Whether a market is open now, and when it opens or closes. */
enum class OpeningType {
    CLOSED,
    CLOSES_SOON,
    CLOSES_SAME_DAY,
    OPEN,
    OPENS_SOON,
    OPENS_SAME_DAY,
    OPENS_NEXT_DAY,
}
