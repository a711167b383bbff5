package com.mineto.digital.msco.core.networking.voucher

import com.mineto.digital.msco.util.Result

import gC.f_2 as GET
import gC.s_2 as Path

interface VoucherRestService {

    /**
     * The scanned code fills the {eanCode} segment of the request path.
     */
    @GET("voucher/scan/{eanCode}")
    suspend fun getVoucherByScan(@Path("eanCode") eanCode: String) : Result<VoucherResponse>
}
