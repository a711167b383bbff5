/*
 * Callback through which a location client delivers Location updates.
 */
package com.mineto.digital.msco.core.site.location.provider

import android.location.Location

interface LocationProviderListener {
    fun onLocationUpdate(location: Location)
}
