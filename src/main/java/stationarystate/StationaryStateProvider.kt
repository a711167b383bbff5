package stationarystate

/** Holds the stationary market for tracking in memory; one instance serves the whole app. */
class StationaryStateProvider : AnalyticsSource {

    @Volatile
    override var stationaryMarketId: String? = null
        private set

    override suspend fun loadStationaryState(marketId: String?) {
        stationaryMarketId = marketId
    }
}
