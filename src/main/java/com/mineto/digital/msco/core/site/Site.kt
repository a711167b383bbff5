/*
 * Holds one market's display data, coordinates and feature flags together with its beacons, and
 * can tell whether a given beacon major and minor pair belongs to this market.
 */
package com.mineto.digital.msco.core.site

import com.mineto.digital.msco.core.networking.site.Beacon

data class Site(val name: String,
                val address: String,
                val imageHash: String?,
                val id: String,
                val externalIdentifier: String?,
                val isTalvoRixEnabled: Boolean,
                val isNavigationEnabled: Boolean,
                val distance: Double,
                val longitude: Double,
                val latitude: Double,
                val beacons: List<Beacon> = emptyList(),
                val isCartLimitActive: Boolean,
                val cartLimit: Int = 0,
                val zipCode: String?,
                val city: String) {
    /**
     * Both major and minor must match on the same beacon, so a major from one beacon and a minor
     * from another give false; with the default empty list the result is always false.
     */
    fun hasRouter(major: String, minor: String): Boolean = beacons.any { it.major == major && it.minor == minor }
}
