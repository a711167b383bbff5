/*
 * Chooses the location client: if Google Play services reports SUCCESS for the application
 * context, the fused client is built with no arguments. Otherwise the platform client receives the
 * interval and distance, so the fused path does not use those two values.
 */
package com.mineto.digital.msco.core.site.location.provider

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.mineto.digital.msco.core.site.location.AndroidLocationProviderClient
import com.mineto.digital.msco.core.site.location.FusedLocationProviderClient
import com.mineto.digital.msco.util.util.ContextProvider

class DefaultLocationProviderClientFactory : LocationProviderClientFactory {

    override fun getClient(interval: Long, distance: Float): LocationProviderClient {
        return if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ContextProvider.getContext()) == ConnectionResult.SUCCESS) {
            FusedLocationProviderClient()
        } else {
            AndroidLocationProviderClient(interval, distance)
        }
    }
}
