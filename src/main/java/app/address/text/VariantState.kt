package app.address.text

/**
 * Whether a payment method is offered online and can be chosen (ENABLED), is shown but not
 * available (DISABLED), or is paid at the market (OFFLINE).
 */
enum class VariantState {
    ENABLED,
    DISABLED,
    OFFLINE
}
