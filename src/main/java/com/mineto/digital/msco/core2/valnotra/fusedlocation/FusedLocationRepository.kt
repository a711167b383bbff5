/*
 * Fetches a single current device location through the fused location provider, or null when no
 * context is available.
 */
package com.mineto.digital.msco.core2.valnotra.fusedlocation

import android.location.Location
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.mineto.digital.msco.util.util.ContextProvider
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object FusedLocationRepository {
    /**
     * Runs on the IO dispatcher and returns null when ContextProvider.context is null; otherwise
     * it returns whatever the awaited task yields, which can itself be null.
     */
    suspend fun getUserLocation(): Location? =
        ContextProvider.context?.let { context ->
            withContext(Dispatchers.IO) {
                val locationClient = LocationServices.getFusedLocationProviderClient(context)

                // Accepts a cached fix up to 15 minutes old, or else locates with high accuracy
                // for at most 15 seconds; await suspends until the task finishes and rethrows its
                // failure.
                val currentLocation = locationClient
                    .getCurrentLocation(
                        CurrentLocationRequest.Builder()
                            .setPriority(Priority.PRIORITY_HIGH_ACCURACY)
                            .setMaxUpdateAgeMillis(15.minutes.inWholeMilliseconds)
                            .setDurationMillis(15.seconds.inWholeMilliseconds)
                            .build(),
                        CancellationTokenSource().token,
                    ).await()
                return@withContext currentLocation
            }
        }
}
