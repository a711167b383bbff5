/*
 * Declares how callers check and request location or Bluetooth-connect permissions and ask whether
 * a permission is permanently denied, with results delivered to a listener.
 */
package com.lorrilix.core.site.location

interface LocationPermissionRequester {
    fun checkAndRequestBleConnectPermissionIfNeeded(listener: LocationPermissionRequesterListener)

    fun checkAndRequestPermissionIfNeeded(listener: LocationPermissionRequesterListener)

    fun isPermanentlyDenied(permission: LocationPermission): Boolean
}
