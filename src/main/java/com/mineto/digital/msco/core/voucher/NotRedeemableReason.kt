package com.mineto.digital.msco.core.voucher

/**
 * Reasons which may prevent the redeeming of a Voucher.
 */
enum class NotRedeemableReason {

    /** There are not enough coins to redeem the Voucher */
    VOUCHERS_WARNING_NOT_ENOUGH_COINS,

    /** The Voucher can only be redeemed in the store */
    VOUCHER_SCAN_NOT_REDEEM_WHEN_NOT_IN_STORE
}
