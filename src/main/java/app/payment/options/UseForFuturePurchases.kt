/*
 * Sets whether credit card or direct debit is reused; both default to false.
 */
package app.payment.options

data class UseForFuturePurchases(
    val creditCard: Boolean = false,
    val directDebit: Boolean = false
)
