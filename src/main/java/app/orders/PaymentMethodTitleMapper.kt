/*
 * Turns a payment-method code into a localized title from Android string resources. The code is
 * matched case-insensitively, and for any code not listed the caller's fallback title is returned
 * and a log entry is written.
 */
package app.orders

import android.content.Context
import app.localdb.schema.StringKeys
import app.logging2.Logger2

class PaymentMethodTitleMapper(
    private val context: Context
) {
    fun getPaymentMethodTitle(
        paymentMethod: String,
        fallbackPaymentMethodTitle: String
    ): String {
        // uppercase() uses the invariant locale, so "paypal" and "PayPal" both match "PAYPAL".
        return when (paymentMethod.uppercase()) {
            "APPLE_PAY" -> context.getString(StringKeys.payment_method_apple_pay)
            "CREDIT_CARD" -> context.getString(StringKeys.payment_method_credit_card)
            "DIRECT_DEBIT" -> context.getString(StringKeys.payment_method_direct_debit)
            "GOOGLE_PAY" -> context.getString(StringKeys.payment_method_google_pay)
            "INVOICE" -> context.getString(StringKeys.payment_method_invoice)
            "PAYPAL" -> context.getString(StringKeys.payment_method_paypal)

            else -> {
                // The exception only carries a stack trace into the log and is never thrown, so an
                // unknown code never fails the caller.
                val exception = IllegalArgumentException("Could not get fitting payment method title for $paymentMethod.")

                Logger2.logSafely(
                    message = "Could not get fitting payment method title for $paymentMethod.",
                    throwable = exception,
                    tag = "PaymentMethodTitleMapper"
                )

                fallbackPaymentMethodTitle
            }
        }
    }
}
