/*
 * Receives a permission request's outcome: granted, or the denied category and whether the denial
 * is permanent.
 */
package com.mineto.digital.msco.core.site.location

import com.mineto.digital.msco.core.site.DeniedLocationPermission

interface LocationPermissionRequesterListener {
    fun onPermissionGranted()
    fun onPermissionDenied(deniedPermission: DeniedLocationPermission, permanent: Boolean)
}
