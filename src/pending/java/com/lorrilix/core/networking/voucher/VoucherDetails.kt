/*
 * Holds a voucher's optional condition, details and fineprint texts, required loyalty points and
 * images; it is Serializable, which requires VoucherImage to be Serializable too.
 */
package com.lorrilix.core.networking.voucher

import kb.c_2
import java.io.Serializable

data class VoucherDetails(
        @c_2("conditions") val conditions: String?,
        @c_2("detailsTitle") val detailsTitle: String?,
        @c_2("detailsDescription") val detailsDescription: String?,
        @c_2("fineprintTitle") val fineprintTitle: String?,
        @c_2("fineprintDescription") val fineprintDescription: String?,
        @c_2("requiredLoyaltyPoints") val requiredLoyaltyPoints: Int?,
        @c_2("voucherImage") val voucherImage: VoucherImage?
) : Serializable
