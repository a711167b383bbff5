/*
 * Gson model for one fence, pairing an array of major IDs with a SiteResponse; both fields are
 * marked Expose.
 */
package com.mineto.digital.msco.core.networking.site

import com.google.gson.annotations.SerializedName
import com.google.gson.annotations.Expose

data class FenceResponse(
	@field:Expose @field:SerializedName("majorIds") val majorIds: Array<String>,
	@field:Expose @field:SerializedName("site") val site: SiteResponse
) {
	/**
	 * Compares majorIds by content, because the data class default would compare arrays by
	 * reference and two equal responses would differ.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is FenceResponse) return false
		if (!majorIds.contentEquals(other.majorIds)) return false
		if (site != other.site) return false
		return true
	}

	/**
	 * Hashes array content so it stays consistent with equals.
	 */
	override fun hashCode(): Int {
		var result = majorIds.contentHashCode()
		result = 31 * result + site.hashCode()
		return result
	}
}
