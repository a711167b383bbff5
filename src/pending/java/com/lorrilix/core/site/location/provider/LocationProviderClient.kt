/*
 * Base for location sources: subclasses start and stop updates, and callers register listeners in
 * a shared set.
 */
package com.lorrilix.core.site.location.provider

abstract class LocationProviderClient {
  protected var locationListeners: MutableSet<LocationProviderListener> = mutableSetOf()

  abstract fun startUpdatingLocation()

  abstract fun stopUpdatingLocation()

  fun addLocationUpdateListener(listener: LocationProviderListener) {
    locationListeners.add(listener)
  }
}
