/*
 * Models the voucher payload returned by the server, mapping JSON keys to properties with Gson,
 * including a validity window as Date values and optional nested details.
 */
package com.mineto.digital.msco.core.networking.voucher

import com.google.gson.annotations.SerializedName

import com.mineto.digital.msco.core.networking.image.ImageResponse
import com.mineto.digital.msco.util.network.response.BaseResponse

import java.util.Date

data class VoucherResponse(
    @SerializedName("promotionId") val promotionId: String,
    @SerializedName("name") val name: String,
    @SerializedName("subtitle") val subtitle: String?,
    @SerializedName("thumbnailImage") val thumbnail: ImageResponse?,
    @SerializedName("promotionValidityFrom") val promotionValidityFrom: Date?,
    @SerializedName("promotionValidityTo") val promotionValidityTo: Date?,
    @SerializedName("details") val details: VoucherDetails? = null
) : BaseResponse()
