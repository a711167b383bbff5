package stationarystate

/** The stationary market the app's tracking reports (null: none). */
interface AnalyticsSource {

    suspend fun loadStationaryState(marketId: String?)
}
