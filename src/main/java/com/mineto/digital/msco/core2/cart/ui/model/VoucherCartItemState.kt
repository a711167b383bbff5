/*
 * Voucher row model for the cart; the redacted id and thumbnail may be null.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data class VoucherCartItemState(
    val id: String,
    val title: String,
    val redactedId: String?,
    val thumbnailImageUri: String?,
)
