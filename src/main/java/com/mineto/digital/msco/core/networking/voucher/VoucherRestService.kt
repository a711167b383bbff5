/*
 * Declares a Retrofit call that fetches a voucher by its scanned EAN code, placed into the URL
 * path.
 */
package com.mineto.digital.msco.core.networking.voucher

import com.mineto.digital.msco.util.Result

import retrofit2.http.GET
import retrofit2.http.Path

interface VoucherRestService {

    @GET("voucher/scan/{eanCode}")
    suspend fun getVoucherByScan(@Path("eanCode") eanCode: String) : Result<VoucherResponse>
}
