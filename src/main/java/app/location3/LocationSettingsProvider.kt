package app.location3

import app.dispatchers.TransferResult

/** Whether the location settings allow locating the device; the result carries a [permission.LocationState]. */
interface LocationSettingsProvider {

    suspend fun checkLocationSettings(): TransferResult
}
