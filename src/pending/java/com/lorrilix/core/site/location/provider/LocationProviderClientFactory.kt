package com.lorrilix.core.site.location.provider

/**
 * Interface to help create your own LocationProviderClient.
 *
 * @see LocationProviderClient
 */
interface LocationProviderClientFactory {
  /**
   * Create your own LocationProviderClient here.
   *
   * @param distance distance in meters.
   * @return Your own instance of LocationProviderClient.
   */
  fun getClient(distance: Float): LocationProviderClient
}
