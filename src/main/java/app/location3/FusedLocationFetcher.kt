/*
 * Provides the device location as a TransferResult through withTimeoutOutcome with a 10,000 ms
 * limit. It tries the provider's last known location first. If that lookup fails or returns null,
 * it requests updates and takes the first one. Each path resumes the suspended continuation with a
 * LocationState, and both update paths remove the updates before resuming. Without the permissions
 * checked by hasPermissions it resumes Unavailable. getLastKnownLocation only reports whether
 * permission is held.
 */
package app.location3

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.click.debounce.hasPermissions
import app.concurrent2.runAsyncBlock
import app.concurrent2.withTimeoutOutcome
import app.dispatchers.TransferResult
import app.location2.LocationListenerCallback
import com.google.android.gms.location.LocationRequest
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import permission.LocationState
import com.google.android.gms.location.FusedLocationProviderClient

class FusedLocationFetcher(
    private val context: Context,
    private val fusedLocationClient: FusedLocationProviderClient,
    private val locationRequest: LocationRequest,
    private val locationCallback: LocationListenerCallback
) : LocationFetcher, LifecycleObserver {

    override suspend fun getCurrentLocation(): TransferResult =
        TransferResult.withTimeoutOutcome(LOCATION_TIMEOUT_MILLIS) { cont ->
            fetchLastOrUpdate(cont)
        }

    override suspend fun getLastKnownLocation(): TransferResult =
        TransferResult.runAsyncBlock { permissionResult() }

    /**
     * No location is read here: Granted or Unavailable reflects the permission check alone.
     */
    private fun permissionResult(): LocationState = when {
        !hasLocationPermission() -> LocationState.Unavailable
        else -> LocationState.Granted
    }

    private fun requestFreshLocation(continuation: CancellableContinuation<LocationState>) =
        startLocationUpdates { location -> onFreshLocation(continuation, location) }


    private fun onFreshLocation(
        continuation: CancellableContinuation<LocationState>,
        updatedLocation: Location
    ) {
        // Updates are removed before resuming so a second update cannot resume the same
        // continuation again, which would throw IllegalStateException.
        stopLocationUpdate()
        continuation.resume(LocationState.Available(updatedLocation))
    }

    // Uses the last known location first and falls back to a fresh update when it fails.
    private fun fetchLastOrUpdate(continuation: CancellableContinuation<LocationState>) {
        if (hasLocationPermission()) {
            // A successful lookup can still hand back null, so resumeWithLocation decides between
            // using it and starting updates.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                resumeWithLocation(
                    location,
                    continuation
                )
            }.addOnFailureListener { requestFreshLocation(continuation) }
        } else {
            resumeNoPermission(continuation)
        }
    }

    private fun resumeWithLocation(
        location: Location?,
        continuation: CancellableContinuation<LocationState>
    ) = when {
        // A non-null last location resumes right away. A null one, such as when no fix is cached,
        // falls back to the first fresh update.
        location != null -> continuation.resume(LocationState.Available(location))
        else -> startLocationUpdates { updatedLocation ->
            onFallbackLocation(continuation, updatedLocation)
        }
    }

    private fun onFallbackLocation(
        continuation: CancellableContinuation<LocationState>,
        updatedLocation: Location
    ) {
        stopLocationUpdate()
        continuation.resume(LocationState.Available(updatedLocation))
    }

    private fun resumeNoPermission(continuation: CancellableContinuation<LocationState>) =
        continuation.resume(LocationState.Unavailable)

    private fun startLocationUpdates(update: (Location) -> Unit) = when {
        hasLocationPermission() -> {
            // The listener is set before the request so the first update, delivered on the main
            // looper, already reaches it.
            locationCallback.setLocationListener(update)
            fusedLocationClient.requestLocationUpdates(
                locationRequest, locationCallback, Looper.getMainLooper()
            )
        }

        else -> Unit
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopLocationUpdate() {
        // Runs after each fresh update and on ON_PAUSE if registered as an observer, even when no
        // updates were started.
        locationCallback.clearListeners()
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    private fun hasLocationPermission(): Boolean {
        return hasPermissions(
            context,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
        )
    }

    companion object {
        /**
         * The limit passed to withTimeoutOutcome for getCurrentLocation, 10,000 ms or 10 seconds.
         */
        private const val LOCATION_TIMEOUT_MILLIS = 10_000L
    }
}
