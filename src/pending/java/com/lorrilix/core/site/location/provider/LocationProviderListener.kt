/*
 * Callback that receives each new Location from a provider client.
 */
package com.lorrilix.core.site.location.provider

import android.location.Location

fun interface LocationProviderListener {
  fun onLocationUpdate(location: Location)
}
