/*
 * Describes one bonus coupon as it arrives in remote JSON, with each constructor parameter bound
 * to the JSON key of the same name. Text, dates and the validity list stay as raw strings, and
 * nothing here parses or checks them. Nullable parameters mark keys the JSON may omit or send as
 * null, while every non-null parameter must be present for decoding to succeed.
 */
package de.mineto.app.repository.coupons.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi handles this class through RemoteBonusCouponJsonAdapter, so any
 * parameter added, renamed or re-typed here has to be matched in that adapter's options list,
 * local variables and both its read and write paths.
 */
@JsonClass(generateAdapter = true)
data class RemoteBonusCoupon(
    @param:Json(name = "id") val id: String,
    @param:Json(name = "selectionLogic") val selectionLogic: String,
    @param:Json(name = "category") val category: String,
    @param:Json(name = "status") val status: String,
    @param:Json(name = "activated") val activated: Boolean,
    @param:Json(name = "headline") val headline: String,
    @param:Json(name = "grammage") val grammage: String?,
    @param:Json(name = "description") val description: String?,
    @param:Json(name = "redemptionConditions") val redemptionConditions: String,
    @param:Json(name = "incentiveText") val incentiveText: String?,
    @param:Json(name = "condition") val condition: String?,
    @param:Json(name = "redemptionService") val redemptionService: String?,
    @param:Json(name = "redemptionCountText") val redemptionCountText: String?,
    @param:Json(name = "notes") val notes: String?,
    @param:Json(name = "validityText") val validityText: String?,
    @param:Json(name = "combinationOptions") val combinationOptions: String?,
    @param:Json(name = "incentiveType") val incentiveType: String,
    @param:Json(name = "imageUrl") val imageUrl: String,
    @param:Json(name = "currentRedemptionCount") val currentRedemptionCount: Int,
    @param:Json(name = "maxRedemptionCount") val maxRedemptionCount: Int,
    @param:Json(name = "validity") val validity: List<String>,
    @param:Json(name = "redeemableFrom") val redeemableFrom: String,
    @param:Json(name = "redeemableUntil") val redeemableUntil: String,
)
