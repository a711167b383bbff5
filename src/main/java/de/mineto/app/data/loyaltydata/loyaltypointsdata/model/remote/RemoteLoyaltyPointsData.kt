/*
 * Holds the loyalty-points payload parsed from JSON; points falls back to 0 when the JSON omits
 * it.
 */
package de.mineto.app.data.loyaltydata.loyaltypointsdata.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLoyaltyPointsData constructor(
    val loyaltyPointsId: String?,
    val points: Int = DEFAULT_POINTS,
    val pointsPerBooklet: Int?,
    val campaignActive: Boolean
) {

    companion object {

        private const val DEFAULT_POINTS = 0
    }
}
