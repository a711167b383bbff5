package com.mineto.digital.msco.core2.valnotra.fusedlocation

import android.location.Location
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Priority
import com.mineto.digital.msco.util.util.ContextProvider
import H6.FavoritesRemoteSource
import y6.FragmentDeliveryAddressBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

object FusedLocationRepository {
    /**
     * Returns null when ContextProvider has no context. Otherwise the request runs on
     * Dispatchers.IO and suspends until the location task completes.
     */
    suspend fun getUserLocation(): Location? =
        ContextProvider.context?.let { context ->
            withContext(Dispatchers.IO) {
                val locationClient = FragmentDeliveryAddressBinding.getFusedLocationProviderClient(context)

                // await() rethrows the exception of a failed task to the caller instead of
                // returning null.
                val currentLocation = locationClient
                    .getCurrentLocation(
                        CurrentLocationRequest.Builder()
                            .d(Priority.PRIORITY_HIGH_ACCURACY)
                            .c(15.minutes.inWholeMilliseconds)
                            .b(15.seconds.inWholeMilliseconds)
                            .build(),
                        FavoritesRemoteSource().token,
                    ).await()
                // The client may yield no location, so this can still be null.
                return@withContext currentLocation
            }
        }
}
