/*
 * Holds a geofence response's fences and beacon UUIDs, with equality and hashing based on array
 * contents.
 */
package com.lorrilix.core.networking.site

import kb.a_2
import kb.c_2

data class GeofenceResponse(
    @c_2("fences")
    @a_2
    val fences: Array<FenceResponse>,

    @c_2("beaconUUIDs")
    @a_2
    val beaconUUIDs: Array<String>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeofenceResponse) return false
        // contentEquals compares fences element by element, so the result depends on
        // FenceResponse.equals too.
        if (!fences.contentEquals(other.fences)) return false
        if (!beaconUUIDs.contentEquals(other.beaconUUIDs)) return false
        return true
    }

    override fun hashCode(): Int {
        return fences.contentHashCode() * 31 + beaconUUIDs.contentHashCode()
    }
}
