/*
 * Turns a payment method name into a PaymentMethodType, falling back to UNKNOWN and logging when
 * the name matches none of the seven known types.
 */
package app.mappers

import app.address.text.PaymentMethodType
import app.logging2.Logger2

private const val TAG = "PaymentMethodTypeMapper"
class PaymentMethodTypeMapper {

  /**
   * Upper-casing first makes matching case-insensitive, e.g. "paypal" and "PayPal" both become
   * PAYPAL; Kotlin's uppercase() uses the root locale, so device language does not change the
   * result.
   */
  fun toPaymentMethodType(value: String): PaymentMethodType = when(value.uppercase()) {
    "APPLE_PAY" -> PaymentMethodType.APPLE_PAY
    "GOOGLE_PAY" -> PaymentMethodType.GOOGLE_PAY
    "INVOICE" -> PaymentMethodType.INVOICE
    "MARKET_PAYMENT" -> PaymentMethodType.MARKET_PAYMENT
    "PAYPAL" -> PaymentMethodType.PAYPAL
    "CREDIT_CARD" -> PaymentMethodType.CREDIT_CARD
    "DIRECT_DEBIT" -> PaymentMethodType.DIRECT_DEBIT
    else -> {
      val message = "Could not get fitting payment method type for $value."
      Logger2.logSafely(message, IllegalArgumentException(message), tag = TAG)
      PaymentMethodType.UNKNOWN
    }
  }
}
