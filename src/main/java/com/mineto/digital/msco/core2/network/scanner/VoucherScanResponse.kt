/*
 * Deserializable voucher scan reply for kotlinx.serialization; the thumbnail and
 * customer-visibility flag may be null.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

@Serializable
data class VoucherScanResponse(
    val promotionId: String,
    val name: String,
    val subtitle: String,
    val thumbnailImage: ThumbnailImage?,
    val invisibleToCustomer: Boolean?
)
