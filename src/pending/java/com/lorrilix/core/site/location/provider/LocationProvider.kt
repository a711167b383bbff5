package com.lorrilix.core.site.location.provider

import kotlin.jvm.JvmStatic

/**
 * Provider to allow creation of LocationProviderClient.
 *
 * To create your own LocationProviderClient, implement LocationProviderClientFactory interface and set it to the property wanted.
 *
 * @see LocationProviderClientFactory
 */
class LocationProvider {
  companion object {
    @JvmStatic
    var factory: LocationProviderClientFactory = DefaultLocationProviderClientFactory()
  }
}
