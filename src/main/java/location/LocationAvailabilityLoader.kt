package location

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.location3.LocationFetcher
import permission.LocationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Checks the location availability and requests the current location when it is available.
 */
class LocationAvailabilityLoader(
    private val dispatcher: CoroutineDispatcher,
    private val locationProvider: LocationFetcher,
    private val getLocationAvailability: LocationAvailabilityChecker
) {

    suspend fun load(): TransferResult {
        return withContext(dispatcher) {
            loadInternal()
        }
    }

    /**
     * A failed availability check is passed on, a disabled or unavailable location is returned
     * as a success, otherwise the current location is requested from the provider.
     */
    private suspend fun loadInternal(): TransferResult {
        // The checker switches to its own dispatcher for this call.
        val loadAvailabilityResult = getLocationAvailability.getAvailability()
        return when (loadAvailabilityResult) {
            is TransferResult.Success -> {
                try {
                    // Disabled and Unavailable are passed through unchanged, and no location
                    // request is made for them.
                    if (loadAvailabilityResult.data is LocationState.Disabled || loadAvailabilityResult.data is LocationState.Unavailable) {
                        TransferResult.success(loadAvailabilityResult.data)
                    } else {
                        requestLocation()
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is TransferResult.Failure -> {
                // Forwards the availability failure with its original status and error.
                TransferResult.Failure(loadAvailabilityResult.status, loadAvailabilityResult.error)
            }
        }
    }

    private suspend fun requestLocation(): TransferResult {
        return locationProvider.getCurrentLocation()
    }
}
