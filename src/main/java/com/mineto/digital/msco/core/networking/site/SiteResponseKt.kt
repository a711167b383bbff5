@file:JvmName("SiteResponseKt")

package com.mineto.digital.msco.core.networking.site

import android.location.Location

// Self-checkout sites first, then by distance to the device (or the reported distance as fallback).
fun List<SiteResponse>.sortedByLocation(deviceLocation: Location?): List<SiteResponse> {

    // The negated Boolean comparison puts self-checkout sites first. Ties fall through to
    // distance.
    return sortedWith(Comparator { left, right ->

        var compareResult = left.isTalvoRixEnabled.compareTo(right.isTalvoRixEnabled) * -1

        if (compareResult == 0) {
            // Device-relative distance is used when the device has coordinates; a site
            // without coordinates falls back to its reported distance.
            if (deviceLocation != null) {

                compareResult = (left.location?.distanceTo(deviceLocation)?.toDouble() ?: left.distanceInMeters ?: 0.0)
                    .compareTo(right.location?.distanceTo(deviceLocation)?.toDouble() ?: right.distanceInMeters ?: 0.0)

            } else {

                // A missing reported distance counts as 0.0, so such sites sort nearest.
                compareResult = (left.distanceInMeters ?: 0.0).compareTo((right.distanceInMeters ?: 0.0))
            }
        }

        compareResult
    })
}
