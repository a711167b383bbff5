package tracking

/** The tracked screens by their screen's name. */
object ScreenTracker {
    val shopFacetConstraints: ScreenTracking = ScreenTracking.SHOP_FACET_CONSTRAINTS
    val notificationCenter: ScreenTracking = ScreenTracking.NOTIFICATION_CENTER
}
