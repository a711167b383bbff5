/*
 * Voucher lookup contract whose default implementation fetches a voucher by scanned code through
 * the shared API caller's voucher REST service. Implementers get this network call unless they
 * override it.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.core.networking.APICallerProvider
import com.mineto.digital.msco.core.networking.voucher.VoucherResponse
import com.mineto.digital.msco.util.Result
import com.mineto.digital.msco.util.resource.Resource

interface VoucherProvider {

    suspend fun getVoucherByCode(code: String): Result<VoucherResponse> =
        APICallerProvider.apiCaller.voucherRestService.getVoucherByScan(code)

    @Deprecated("this method will be removed soon")
    interface VoucherCallback {
        // Receives the lookup result wrapped in a Resource.
        fun onVoucherComplete(voucherResponse: Resource<VoucherResponse>)
    }
}
