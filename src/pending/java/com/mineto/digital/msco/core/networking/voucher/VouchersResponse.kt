package com.mineto.digital.msco.core.networking.voucher

import com.mineto.digital.msco.util.network.response.BaseResponse
import ie.c_2

/**
 * vouchers may be null, and numEntries is 0 when it is not given.
 */
data class VouchersResponse(
        @c_2("vouchers") val vouchers: List<VoucherResponse>?,
        @c_2("numEntries") val numEntries: Int = 0
) : BaseResponse()
