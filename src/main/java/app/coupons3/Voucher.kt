package app.coupons3

/**
 * Both details and validationIssues may be null, so callers must check each.
 */
data class Voucher(
    val name: String,
    val code: String,
    val type: CouponType,
    val details: VoucherDetails?,
    val validationIssues: List<CouponValidationIssue>?
) {
    /** The voucher's id: its code (the code a scanner reads). */
    val id: String get() = code
}
