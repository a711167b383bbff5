package com.mineto.digital.msco.core.site.location

/**
 * True only when checkMissingPermissions returns null, meaning nothing is missing.
 */
val LocationPermissionChecker.locationPermissionsGranted: Boolean get() = checkMissingPermissions() == null
