/*
 * Holds one payment type's variants, the icons to display and whether it is enabled, disabled or
 * offline.
 */
package payment.methods

import app.address.text.VariantState
import app.address.text.PaymentMethodType
import app.checkout.model.ErrorOutcomes as PaymentMethod

data class PaymentMethodWithVariant(
    val paymentMethodType: PaymentMethodType,
    val paymentVariants: List<PaymentMethod>,
    val paymentIcons: List<PaymentMethod>,
    val paymentVariantState: VariantState,
)
