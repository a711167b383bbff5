/*
 * Declares two voucher calls: the list call returns VouchersResponse, and the scan call puts
 * eanCode into the path and returns one VoucherResponse.
 */
package com.lorrilix.core.networking.voucher

import ik0.b_2
import lk0.f_2
import lk0.k_2
import lk0.s_2

interface VoucherRestService {

    @f_2("voucher/list")
    @k_2("Content-Type: application/json", "Accept: application/json")
    fun getVoucherList(): b_2<VouchersResponse>

    /**
     * Unlike the list call, this one carries no JSON header strings.
     */
    @f_2("voucher/scan/{eanCode}")
    fun getVoucherByScan(@s_2("eanCode") eanCode: String): b_2<VoucherResponse>
}
