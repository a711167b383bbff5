@file:JvmName("SiteResponseKt")

package com.lorrilix.core.networking.site

import android.location.Location

fun List<SiteResponse>.sortedByLocation(location: Location?): List<SiteResponse> {
    val sortedList = sortedWith(object : Comparator<SiteResponse> {
        override fun compare(o1: SiteResponse, o2: SiteResponse): Int {

            // The result is negated so that self-checkout sites come first. Distance only breaks
            // ties within each group.
            val compare = o1.isTalvoRixEnabled.compareTo(o2.isTalvoRixEnabled) * -1

            if (compare == 0) {
                // Without a reference location or coordinates for a site, the server distance
                // is used for that site, and a missing distance counts as 0.
                val dis1 = siteDistance(o1, location)
                val dis2 = siteDistance(o2, location)
                return dis1.compareTo(dis2)
            }
            return compare
        }
    })
    return sortedList
}

private fun siteDistance(site: SiteResponse, location: Location?): Double {
    val siteLocation = site.getLocation()
    return if (location != null && siteLocation != null) {
        siteLocation.distanceTo(location).toDouble()
    } else {
        site.distanceInMeters ?: 0.0
    }
}
