/*
 * Holds one coupon as a local ObjectBox record. It carries the coupon's id, type, display texts,
 * state flags, validity strings and legal texts, and uses enums for the type and the display
 * classification.
 */
package de.mineto.app.repository.coupons.local.model

import base.LocalEntity
import coupon.CouponState.CouponType
import coupon.CouponState.DisplayClassification
import io.objectbox.annotation.Entity

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * ObjectBox can use it to build entities from stored data, and non-null fields start as an empty
 * string or a fixed enum value.
 */
@Entity
data class LocalOccCoupon(
    val couponId: Int = 0,
    val couponType: CouponType = CouponType.REWE,
    val title: String = "",
    val subtitle: String = "",
    val productLogo: String? = null,
    val offerTitle: String? = null,
    val displayClassification: DisplayClassification = DisplayClassification.STANDARD,
    val isActivated: Boolean = false,
    val isPreview: Boolean = false,
    val isNew: Boolean = false,
    val validFrom: String = "",
    val validTo: String = "",
    val treatmentText: String? = null,
    val couponRedemption: String? = null,
    val remarkOnPointsRating: String? = null,
    val couponCombinations: String? = null,
    val remarkOnCouponValidity: String? = null,
    val escapeClause: String? = null,
    val redeemDescription: String? = null,
    val combinability: String = "",
    val termsOfUse: String = "",
    val disclaimer: String? = null
) : LocalEntity()
