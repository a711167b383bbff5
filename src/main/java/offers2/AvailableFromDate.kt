package offers2

/** The weekday from which next week's offers are shown (the backend's nextWeekAvailableFrom). */
enum class AvailableFromDate {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY
}
