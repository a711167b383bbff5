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
                // Without a reference location or coordinates for both sites, the server distance
                // is used, and a missing distance counts as 0.
                if (location == null || o1.getLocation() == null || o2.getLocation() == null) {
                    val dis1 = o1.distanceInMeters ?: 0.0
                    val dis2 = o2.distanceInMeters ?: 0.0
                    return dis1.compareTo(dis2)
                } else {
                    val dis1 = o1.getLocation()!!.distanceTo(location)
                    val dis2 = o2.getLocation()!!.distanceTo(location)
                    return dis1.compareTo(dis2)
                }
            }
            return compare
        }
    })
    return sortedList
}
