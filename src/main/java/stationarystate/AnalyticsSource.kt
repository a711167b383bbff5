package stationarystate

/** The stationary market the app's tracking reports (null: none). */
interface AnalyticsSource {

    /** The market last set, read by the tracking's data map. */
    val stationaryMarketId: String?

    suspend fun loadStationaryState(marketId: String?)
}
