/*
 * Decides location availability by fetching the last known location and, unless it already reports
 * Unavailable, handing the decision to the location settings provider. getAvailability runs this
 * sequence on the injected dispatcher, so the caller's context does not matter, and fetch failures
 * keep their original status and error.
 */
package location

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.location3.LocationFetcher
import app.location3.LocationSettingsProvider
import permission.LocationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class LocationAvailabilityChecker(
    private val dispatcher: CoroutineDispatcher,
    private val locationProvider: LocationFetcher,
    private val locationSettingsProvider: LocationSettingsProvider
) {

    suspend fun getAvailability(): TransferResult {
        return withContext(dispatcher) {
            resolveAvailabilityInternal()
        }
    }

    /**
     * A failed fetch is passed on, an unavailable location is returned as a success,
     * any other state goes on to the settings provider check().
     */
    private suspend fun resolveAvailabilityInternal(): TransferResult {
        val locationResult = locationProvider.getLastKnownLocation()
        return when (locationResult) {
            is TransferResult.Success -> {
                try {
                    if (locationResult.data is LocationState.Unavailable) {
                        TransferResult.success(LocationState.Unavailable)
                    } else {
                        // The fetched location data is dropped here, so the caller receives only
                        // the settings provider's result.
                        checkSettings()
                    }
                } catch (e: Exception) {
                    // Exceptions thrown by the settings check become a failure result rather than
                    // escaping getAvailability.
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                TransferResult.Failure(locationResult.status, locationResult.error)
            }
        }
    }

    private suspend fun checkSettings(): TransferResult {
        return locationSettingsProvider.checkLocationSettings()
    }
}
