/*
 * Contexts a voucher layout is created for: cart, list, scan overlay.
 */
package com.mineto.digital.msco.core.voucher

enum class VoucherViewType {
    CART,
    VOUCHER_LIST,
    SCAN_OVERLAY,
}
