package app.mappers

import app.checkout.model.PaymentMethod
import app.logging2.Logger2

class PaymentMethodVariantMapper {

  fun toPaymentMethodVariant(text: String?): PaymentMethod {
    // Compares enum constant names ignoring case; null never matches and becomes UNKNOWN.
    val variant = PaymentMethod.values().find { it.name.equals(text, ignoreCase = true) } ?: PaymentMethod.UNKNOWN
    // Input naming UNKNOWN itself is also logged.
    if (variant == PaymentMethod.UNKNOWN) {
      val message = "Unknown payment method variant [$text] received"
      Logger2.logSafely(message, IllegalStateException(message), "PaymentMethodVariantMapper")
    }
    return variant
  }
}
