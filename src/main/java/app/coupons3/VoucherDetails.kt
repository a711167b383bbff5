/*
 * Voucher terms where everything but the benefit type may be null; @Immutable tells Compose an
 * instance never changes.
 */
package app.coupons3

import androidx.compose.runtime.Immutable

@Immutable
data class VoucherDetails(
    val productValueThreshold: Int?,
    val validFrom: String?,
    val validTo: String?,
    val benefitType: DiscountType,
    val benefitValue: Int?,
    val badgeText: String?,
    val infoText: String?
)
