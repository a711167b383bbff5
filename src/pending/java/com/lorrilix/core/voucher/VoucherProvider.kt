/*
 * Loads vouchers asynchronously, either one by code and site id or the full list. Each result
 * comes back through its callback wrapped in a Resource.
 */
package com.lorrilix.core.voucher

import com.lorrilix.core.networking.voucher.VoucherResponse
import com.lorrilix.util.resource.Resource

internal interface VoucherProvider {
    fun getVoucherByCode(code: String, siteId: String, callback: VoucherCallback)
    fun getVouchers(callback: VouchersCallback)

    interface VoucherCallback {
        fun onVoucherComplete(voucherResponse: Resource<VoucherResponse>)
    }

    interface VouchersCallback {
        fun onVouchersComplete(voucherResponses: Resource<List<VoucherResponse>>)
    }
}
