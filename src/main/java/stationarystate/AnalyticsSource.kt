package stationarystate

import app.dispatchers.TransferResult

/** The stationary market the app's tracking reports (null: none). */
interface AnalyticsSource {

    suspend fun loadStationaryState(marketId: String?): TransferResult

    /** The market last set, for the tracking's data map. */
    fun getValue(): String?
}
