package com.lorrilix.core.site.location.provider

import com.google.android.gms.common.c_2
import com.lorrilix.core.site.location.AndroidLocationProviderClient
import com.lorrilix.core.site.location.FusedLocationProviderClient
import com.lorrilix.util.util.ContextProvider

/**
 * Any non-zero result from this check selects the Android client with the given distance; only
 * zero selects the fused client.
 */
class DefaultLocationProviderClientFactory : LocationProviderClientFactory {
  override fun getClient(distance: Float): LocationProviderClient {
    // Fall back to the Android location client when Play Services are not available
    return if (c_2.m().g(ContextProvider.context) != 0) {
      AndroidLocationProviderClient(10000L, distance)
    } else FusedLocationProviderClient()
  }
}
