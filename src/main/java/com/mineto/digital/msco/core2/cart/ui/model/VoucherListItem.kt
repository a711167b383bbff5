/*
 * Voucher list row model; only the image URL may be null.
 */
package com.mineto.digital.msco.core2.cart.ui.model

data class VoucherListItem(
    val id: String,
    val title: String,
    val subTitle: String,
    val imageUrl: String?,
)
