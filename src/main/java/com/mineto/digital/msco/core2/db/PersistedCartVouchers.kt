/*
 * One cart voucher row as read by selectByWwIdent and written by inserCartVoucher; only
 * thumbnailUrl may be null.
 */
package com.mineto.digital.msco.core2.db

data class PersistedCartVouchers(
    val id: kotlin.String,
    val createdAt: kotlin.Long,
    val wwIdent: kotlin.String,
    val name: kotlin.String,
    val subtitle: kotlin.String,
    val thumbnailUrl: kotlin.String?,
    val invisibleToCustomer: kotlin.Boolean
)
