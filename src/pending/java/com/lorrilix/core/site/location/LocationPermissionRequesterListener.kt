/*
 * Receives a permission request's outcome: granted, or denied with its category and whether the
 * denial is permanent.
 */
package com.lorrilix.core.site.location

import com.lorrilix.core.site.DeniedLocationPermission

interface LocationPermissionRequesterListener {
    fun onPermissionDenied(deniedPermission: DeniedLocationPermission, permanent: Boolean)

    fun onPermissionGranted()
}
