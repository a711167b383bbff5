/*
 * Gson model for the geofence response, made of an array of fences and an array of beacon UUID
 * strings, both marked Expose.
 */
package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class GeofenceResponse(
	@field:Expose @field:SerializedName("fences") val fences: Array<FenceResponse>,
	@field:Expose @field:SerializedName("beaconUUIDs") val beaconUUIDs: Array<String>
) {
	/**
	 * Arrays are compared element by element, so FenceResponse.equals decides fence equality, and
	 * UUIDs must match in the same order.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is GeofenceResponse) return false
		if (!fences.contentEquals(other.fences)) return false
		if (!beaconUUIDs.contentEquals(other.beaconUUIDs)) return false
		return true
	}

	/**
	 * Combines both content hashes with the usual 31 multiplier, matching equals.
	 */
	override fun hashCode(): Int {
		var result = fences.contentHashCode()
		result = 31 * result + beaconUUIDs.contentHashCode()
		return result
	}
}
