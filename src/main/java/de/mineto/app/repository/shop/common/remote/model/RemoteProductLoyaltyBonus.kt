/*
 * Holds a bonus type name and its integer value, mapped to JSON by
 * RemoteProductLoyaltyBonusJsonAdapter.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductLoyaltyBonus(
    val bonusType: String,
    val bonusValue: Int
)
