package com.mineto.digital.msco.core.site.location

import com.mineto.digital.msco.core.site.DeniedLocationPermission

/**
 * Which permission site detection still lacks (null when none), whether the device has GPS and
 * whether it is on.
 */
interface LocationPermissionChecker {
    fun checkMissingPermissions(): DeniedLocationPermission?
    fun getHasGPS(): Boolean
    fun isGPSTurnedOn(): Boolean
}

/**
 * True only when checkMissingPermissions returns null, meaning nothing is missing.
 */
val LocationPermissionChecker.locationPermissionsGranted: Boolean get() = checkMissingPermissions() == null
