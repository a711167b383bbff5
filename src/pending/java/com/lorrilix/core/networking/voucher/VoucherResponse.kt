/*
 * Describes one voucher with a required promotionId and name, an optional subtitle, thumbnail and
 * validity window, and details that default to null when omitted.
 */
package com.lorrilix.core.networking.voucher

import com.lorrilix.core.networking.image.ImageResponse
import com.lorrilix.util.network.response.BaseResponse
import kb.c_2
import java.util.Date

data class VoucherResponse (
        @c_2("promotionId") val promotionId: String,
        @c_2("name") val name: String,
        @c_2("subtitle") val subtitle: String?,
        @c_2("thumbnailImage") val thumbnail: ImageResponse?,
        @c_2("promotionValidityFrom") val promotionValidityFrom: Date?,
        @c_2("promotionValidityTo") val promotionValidityTo: Date?,
        @c_2("details") val details: VoucherDetails? = null
) : BaseResponse()
