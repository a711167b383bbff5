/*
 * Holds a list of vouchers, which may be null, and numEntries, which defaults to 0.
 */
package com.mineto.digital.msco.core.networking.voucher

import com.mineto.digital.msco.util.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class VouchersResponse(
        @SerializedName("vouchers") val vouchers: List<VoucherResponse>?,
        @SerializedName("numEntries") val numEntries: Int = 0
) : BaseResponse()
