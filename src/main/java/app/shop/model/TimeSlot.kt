package app.shop.model

/** The next time slot shown on the shop overview. */
data class TimeSlot(
    val date: String,
    val time: String
)
