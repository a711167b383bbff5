package app.location3

import app.dispatchers.TransferResult

/** The device location; each result carries a [permission.LocationState]. */
interface LocationFetcher {

    /** The current location, or Unavailable without permission. */
    suspend fun getCurrentLocation(): TransferResult

    /** Granted or Unavailable, by the location permission. */
    suspend fun getLastKnownLocation(): TransferResult
}
