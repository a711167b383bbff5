/*
 * Groups a voucher's icon, thumbnail and detail image URLs; any of them is null when the JSON
 * omits it.
 */
package com.mineto.digital.msco.core.networking.voucher

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VoucherImage(
    @SerializedName("iconImageUrl") val iconImageUrl: String?,
    @SerializedName("thumbnailImageUrl") val thumbnailImageUrl: String?,
    @SerializedName("detailImageUrl") val detailImageUrl: String?
) : Serializable
