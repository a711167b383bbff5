/*
 * Holds one cart voucher; voucher evaluation matches only its subtitle against card patterns.
 */
package com.mineto.digital.msco.core2.cart.repository

data class CartVoucher(
        val id: String,
        val name: String,
        val subtitle: String,
        val thumbnailUrl: String?,
        val invisibleToCustomer: Boolean
)
