/*
 * Error whose message is its Type's name, for example VOUCHER_NOT_FOUND.
 */
package com.mineto.digital.msco.core.voucher

import com.mineto.digital.msco.util.Error

data class VoucherError(val type: Type) : Error(type.name) {

    enum class Type {
        VOUCHER_NOT_FOUND,
        VOUCHER_ALREADY_EXISTS,
        INTERCEPTOR_VETOED,
    }
}
