package payment

/**
 * A payment method's details as the backend lists them: its key and the variants it offers.
 */
interface PaymentMethodDetails {
    val key: String

    val variants: List<String>?
}
