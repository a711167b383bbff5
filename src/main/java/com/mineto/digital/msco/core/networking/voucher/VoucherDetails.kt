/*
 * Holds a voucher's condition, detail and fine-print texts plus its images, mapped from JSON by
 * Gson and Serializable so it can travel as one object.
 */
package com.mineto.digital.msco.core.networking.voucher

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field is nullable, so a missing JSON key becomes null.
 */
data class VoucherDetails(
    @SerializedName("conditions") val conditions: String?,
    @SerializedName("detailsTitle") val detailsTitle: String?,
    @SerializedName("detailsDescription") val detailsDescription: String?,
    @SerializedName("fineprintTitle") val fineprintTitle: String?,
    @SerializedName("fineprintDescription") val fineprintDescription: String?,
    @SerializedName("voucherImage") val voucherImage: VoucherImage?
) : Serializable
