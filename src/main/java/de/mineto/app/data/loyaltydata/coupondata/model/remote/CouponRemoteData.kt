/*
 * Holds a coupon response as immutable data: an app id, the JSON key "code" exposed as couponId,
 * and a list of coupons. Each coupon carries display strings and a nested RawValues object holding
 * an id.
 */
package de.mineto.app.data.loyaltydata.coupondata.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi looks up adapters by naming convention, such as
 * CouponRemoteDataJsonAdapter and CouponRemoteData_CouponJsonAdapter.
 */
@JsonClass(generateAdapter = true)
data class CouponRemoteData(
    @Json(name = "appId")
    val appId: String,
    @Json(name = "code")
    val couponId: String,
    @Json(name = "coupons")
    val coupons: List<Coupon>
) {
    @JsonClass(generateAdapter = true)
    data class Coupon(
        @Json(name = "rawValues")
        val rawValues: RawValues,
        @Json(name = "banner")
        val banner: String,
        @Json(name = "title")
        val title: String,
        @Json(name = "subtitle")
        val subtitle: String,
        @Json(name = "imageUrl")
        val imageUrl: String,
        @Json(name = "validity")
        val validity: String,
        @Json(name = "description")
        val description: String
    )

    @JsonClass(generateAdapter = true)
    data class RawValues(
        @Json(name = "id")
        val id: String
    )
}
