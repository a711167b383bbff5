package de.mineto.app.data.shop.coupons.model.dto

import com.squareup.moshi.JsonClass

/**
 * The shop's reason for refusing a coupon.
 */
@JsonClass(generateAdapter = true)
data class AddShopCouponError(val message: String)
