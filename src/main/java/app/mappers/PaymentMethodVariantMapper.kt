/*
 * Resolves a payment method variant string to the ErrorOutcomes constant with the same name,
 * ignoring case.
 */
package app.mappers

import app.checkout.model.ErrorOutcomes
import app.logging2.Logger2

class PaymentMethodVariantMapper {

  fun toPaymentMethodVariant(text: String?): ErrorOutcomes {
    // Null or unmatched text gives UNKNOWN, and the text "unknown" itself also yields UNKNOWN and
    // is logged like a miss.
    val variant = ErrorOutcomes.values().find { it.name.equals(text, ignoreCase = true) } ?: ErrorOutcomes.UNKNOWN
    if (variant == ErrorOutcomes.UNKNOWN) {
      val message = "Unknown payment method variant [$text] received"
      Logger2.logSafely(message, IllegalStateException(message), "PaymentMethodVariantMapper")
    }
    return variant
  }
}
