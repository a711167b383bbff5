/*
 * States emitted by location flows: a successful fix carrying its Location, or one of two failure
 * kinds.
 */
package com.mineto.digital.msco.core.site.location

import android.location.Location

sealed class LocationState {
    data class Success(val location: Location) : LocationState()

    sealed class Failure : LocationState() {
        /**
         * LocationEmitterClient sends this when permissions, GPS hardware or the GPS switch check
         * fails.
         */
        object LocationPermissionsNotGranted : Failure()
        object Generic : Failure()
    }
}
