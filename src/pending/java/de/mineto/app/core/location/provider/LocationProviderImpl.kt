/*
 * Fetches one device location as a LocationResult inside a timed coroutine. It tries the fused
 * client's last known location first and falls back to a live update request. A live request
 * stores a handler in the shared DetectingCallback, and the first fix stops updates and resumes
 * the continuation with Success. Missing permission gives Denied, and pausing a lifecycle this
 * object observes clears the callback and removes updates.
 */
package de.mineto.app.core.location.provider

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.location.LocationRequest
import et0.runInContext
import et0.suspendCoroutineWithTimeout
import ev0.CancellableContinuation
import iq.LocationResult
import kotlinx.coroutines.Dispatchers
import qp.Permissions
import s9.FusedLocationProviderClient
import wp.DetectingCallback
import yp.LocationProvider

class LocationProviderImpl(private val context: Context, private val fusedLocationClient: FusedLocationProviderClient, private val locationRequest: LocationRequest, private val locationCallback: DetectingCallback) : LocationProvider, LifecycleObserver {

    /**
     * The block runs on Dispatchers.IO under the 10000 ms limit, and the listeners below resume
     * the continuation, possibly only after a live update arrives.
     */
    override suspend fun getCurrentLocation(): LocationResult = suspendCoroutineWithTimeout(Dispatchers.IO, LOCATION_TIMEOUT_MILLIS) {
        if (hasLocationPermission()) {
            fusedLocationClient.lastLocation
                .addOnSuccessListener { lastKnownLocation ->
                    resumeWithLocation(lastKnownLocation)
                }
                .addOnFailureListener {
                    // If the last-location task fails, a fresh live update is requested instead of
                    // reporting an error.
                    requestSingleLocation()
                }
        } else {
            resumeWithPermissionDenied()
        }
    }

    /**
     * Never reads the client: it returns Unavailable when permission is granted and Denied
     * otherwise.
     */
    override suspend fun getLocationOrDefault() = runInContext(Dispatchers.IO) {
        if (hasLocationPermission()) LocationResult.Unavailable
        else LocationResult.Denied
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stopLocationUpdate() {
        locationCallback.clear()
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
    /**
     * Stops updates before resuming, so the shared callback delivers only the first fix to this
     * continuation.
     */
    private fun CancellableContinuation<LocationResult>.requestSingleLocation() {
        requestLocationUpdates { loc ->
            stopLocationUpdate()
            resumeWith(Result.success(LocationResult.Success(loc)))
        }
    }

    private fun CancellableContinuation<LocationResult>.resumeWithLocation(location: Location?) {
        // A null last location falls through to a live request, handled the same way as in
        // requestSingleLocation.
        if (location != null) resumeWith(Result.success(LocationResult.Success(location)))
        else {
            requestLocationUpdates { loc ->
                stopLocationUpdate()
                resumeWith(Result.success(LocationResult.Success(loc)))
            }
        }
    }

    private fun requestLocationUpdates(onLocationDetected: (Location) -> Unit) {
        if (hasLocationPermission()) {
            // The handler is set on the callback before registering it, so the first delivered
            // location reaches it, and updates arrive on the main looper.
            locationCallback.setOnLocationDetected(onLocationDetected)
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        }
    }

    private fun CancellableContinuation<LocationResult>.resumeWithPermissionDenied() {
        resumeWith(Result.success(LocationResult.Denied))
    }

    private fun hasLocationPermission() = Permissions.hasPermissions(
        context,
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    )

    companion object {
        private const val LOCATION_TIMEOUT_MILLIS = 10000L
    }
}
