/*
 * Holds loyalty-point state for the repository and classifies it: with an active campaign exactly
 * one of the two checks is true, and with none both are false.
 */
package de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyPointsRepositoryData constructor(
    val loyaltyPointsId: String?,
    val points: Int,
    val pointsPerBooklet: Int?,
    val isCampaignActive: Boolean
) {

    fun isRedeemable(): Boolean {
        return loyaltyPointsId != null
            && loyaltyPointsId.isNotBlank()
            && loyaltyPointsId.length > 0
            && isCampaignActive
    }

    fun isCampaignWithoutId(): Boolean {
        return (loyaltyPointsId.isNullOrBlank()
            || loyaltyPointsId.length == 0)
            && isCampaignActive
    }
}
