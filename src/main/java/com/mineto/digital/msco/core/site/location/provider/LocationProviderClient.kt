/*
 * Base for location sources: subclasses start and stop updates and notify the registered
 * listeners. Because they are kept in a set, adding the same listener twice keeps one entry.
 */
package com.mineto.digital.msco.core.site.location.provider

abstract class LocationProviderClient {
    abstract fun startUpdatingLocation()
    abstract fun stopUpdatingLocation()

    protected var locationListeners: MutableSet<LocationProviderListener> = mutableSetOf()

    fun addLocationUpdateListener(listener: LocationProviderListener) {
        locationListeners += listener
    }
}
