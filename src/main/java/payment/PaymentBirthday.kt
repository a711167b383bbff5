/*
 * Wraps a date string, which may be null, for the payment variants.
 */
package payment

data class PaymentBirthday(val date: String?)
