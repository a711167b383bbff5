/*
 * Groups a voucher's three nullable image URLs; it is Serializable so VoucherDetails instances
 * containing it can serialize.
 */
package com.lorrilix.core.networking.voucher

import kb.c_2
import java.io.Serializable

data class VoucherImage(
        @c_2("iconImageUrl") val iconImageUrl: String?,
        @c_2("thumbnailImageUrl") val thumbnailImageUrl: String?,
        @c_2("detailImageUrl") val detailImageUrl: String?
) : Serializable
