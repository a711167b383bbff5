/*
 * Contract for checking location or Bluetooth-connect permissions, requesting them when needed and
 * reporting the outcome through an optional listener.
 */
package com.mineto.digital.msco.core.site.location

interface LocationPermissionRequester {
    fun checkAndRequestPermissionIfNeeded(listener: LocationPermissionRequesterListener?)
    fun checkAndRequestBleConnectPermissionIfNeeded(listener: LocationPermissionRequesterListener?)
    fun isPermanentlyDenied(permission: LocationPermission): Boolean
}
