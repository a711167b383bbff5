/*
 * Wraps a nullable voucher list with numEntries, which is 0 when not supplied.
 */
package com.lorrilix.core.networking.voucher

import com.lorrilix.util.network.response.BaseResponse
import kb.c_2

data class VouchersResponse(
        @c_2("vouchers") val vouchers: List<VoucherResponse>?,
        @c_2("numEntries") val numEntries: Int = 0
) : BaseResponse()
