package com.mineto.digital.msco.core.voucher

/**
 * The source where an event originates from.
 * It gives an indication where it took place.
 */
enum class VoucherSource {
    /**
     * Added when scanning a product
     */
    PRODUCT_SCANNER,

    /**
     * Added by the voucher scanner
     */
    VOUCHER_SCANNER,

    /**
     * Chosen within the voucher list
     */
    VOUCHER_LIST,

    /**
     * Added by manual entry
     */
    MANUAL_ENTRY,
}
