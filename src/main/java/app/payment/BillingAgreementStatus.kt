package app.payment

/**
 * Whether a saved PayPal account has a billing agreement in force; anything else the backend
 * sends is UNKNOWN.
 */
enum class BillingAgreementStatus {
    ACTIVE,
    UNKNOWN,
}
