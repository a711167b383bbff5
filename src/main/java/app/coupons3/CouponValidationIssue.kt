package app.coupons3

/**
 * A reason the backend gives why a voucher does not apply to the basket, as it sends it.
 */
typealias CouponValidationIssue = String
