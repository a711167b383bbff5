/*
 * Treats location permissions as granted when checkMissingPermissions returns null.
 */
package com.lorrilix.core.site.location

val LocationPermissionChecker.locationPermissionsGranted: Boolean
    get() = checkMissingPermissions() == null
