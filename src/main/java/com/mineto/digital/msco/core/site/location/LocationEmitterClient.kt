/*
 * Turns fused location updates into a cold Flow of LocationState that emits only fixes within
 * minAcceptableAccuracyMeters. Each collection arms a timeout timer, checks permissions and GPS,
 * and registers its own callback on the main looper. When collection ends, it unregisters that
 * callback and cancels its timer. Errors are delivered as Failure states instead of exceptions,
 * and every state also reaches onLocationUpdate before the collector sees it. The timer and the
 * latest callback live in shared fields, so starting a new collection cancels the previous
 * collection's timer.
 */
package com.mineto.digital.msco.core.site.location

import android.os.Looper
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.mineto.digital.msco.util.timer.LifecycleAwareTimer
import com.mineto.digital.msco.util.util.ContextProvider
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class LocationEmitterClient(
    private val interval: Long = 30_000,
    private val fastestInterval: Long = 10_000,
    private val priority: Int = Priority.PRIORITY_BALANCED_POWER_ACCURACY,
    val minAcceptableAccuracyMeters: Int
) {
    private var locationCallback: LocationCallback? = null
    private var timeoutTimer: LifecycleAwareTimer? = null
    private val fusedLocationProvider: com.google.android.gms.location.FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(
            ContextProvider.context
        )

    private val permissionChecker = DeviceLocationPermissionChecker(false)

    /**
     * Built once from the constructor values and reused by every collection.
     */
    private val locationRequest: LocationRequest =
        LocationRequest.Builder(priority, interval)
            .setMinUpdateIntervalMillis(fastestInterval)
            .build()

    /**
     * Nothing is requested until the returned flow is collected; each collection starts its own
     * request.
     */
    fun locationFlow(
        timeoutInSeconds: Int = 10,
        onTimeout: (() -> Unit)? = null,
        onLocationUpdate: (LocationState) -> Unit
    ) = locationCallbackFlow(
        timeoutInSeconds = timeoutInSeconds,
        onTimeout = onTimeout,
        onLocationUpdate = onLocationUpdate
    )

    private fun locationCallbackFlow(
        timeoutInSeconds: Int,
        onTimeout: (() -> Unit)? = null,
        onLocationUpdate: (LocationState) -> Unit
    ) = callbackFlow<LocationState> {
        timeoutTimer?.cancelTimer()
        timeoutTimer = LifecycleAwareTimer {
            onTimeout?.invoke()
        }
        // Seconds are converted to milliseconds as a Long, for example 10 becomes 10000.
        timeoutTimer?.startTimer(timeoutInSeconds * 1000L)
        // Keeping a local copy lets awaitClose cancel this collection's timer even after a later
        // collection replaces the field.
        val timer = timeoutTimer

        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                result.lastLocation?.let { location ->
                    // Only locations within the accepted accuracy are emitted
                    if (location.accuracy <= minAcceptableAccuracyMeters) {
                        // The first accepted fix stops the timeout, so onTimeout cannot fire
                        // afterwards, and later accepted fixes keep being emitted.
                        timeoutTimer?.cancelTimer()
                        trySend(LocationState.Success(location))
                        return
                    }
                }
            }
        }

        // If any check fails, a single failure state is sent and the flow stays open until the
        // collector cancels it.
        if (permissionChecker.locationPermissionsGranted &&
            permissionChecker.getHasGPS() &&
            permissionChecker.isGPSTurnedOn()
        ) {
            fusedLocationProvider.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
                .addOnFailureListener {
                    // Closing with the cause rethrows it downstream, where catch turns it into
                    // another Generic state.
                    trySend(LocationState.Failure.Generic)
                    this.close(it)
                }
        } else {
            trySend(LocationState.Failure.LocationPermissionsNotGranted)
        }

        // Stored in the shared field; awaitClose removes this collection's own callback.
        locationCallback = callback

        // Runs when the collector cancels or the channel is closed.
        awaitClose {
            timer?.cancelTimer()
            fusedLocationProvider.removeLocationUpdates(callback)
        }
    }.catch { throwable: Throwable ->
        Timber.d(throwable)
        // Only exceptions from the upstream flow are caught; after this emission the flow
        // completes.
        emit(LocationState.Failure.Generic)
    }.onEach {
        // Runs after catch, so failure states produced there also reach the callback.
        onLocationUpdate(it)
    }

    /**
     * Removes only the callback from the most recent collection, because the field keeps just the
     * last one assigned.
     */
    private fun stopEmittingLocationUpdates() =
        locationCallback?.let {
            fusedLocationProvider.removeLocationUpdates(it)
        }
}
