/*
 * Names the supported payment types and maps each one to a localized display name.
 */
package com.mineto.digital.msco.core.networking.payment

import android.content.Context

import com.mineto.digital.msco.core.R

enum class PaymentType {
    CCARD, PAYPAL, SOFORTUEBERWEISUNG, SEPA, UNKNOWN, PAY_AT_CASH_REGISTER
    ;

    /**
     * @return The user-facing name of the payment type.
     */
    fun getHumanReadableName(context: Context, fallback: String): String {
        // fallback is returned only for UNKNOWN; each other constant overwrites it with its own
        // string resource, so for example SEPA ignores fallback entirely.
        var name = fallback
        when (this) {
            CCARD -> { name = context.getString(R.string.sc_payment_type_credit_card) }
            PAYPAL -> { name = context.getString(R.string.sc_payment_type_paypal) }
            SOFORTUEBERWEISUNG -> { name = context.getString(R.string.sc_payment_type_sofort) }
            SEPA -> { name = context.getString(R.string.sc_payment_type_sepa) }
            PAY_AT_CASH_REGISTER -> { name = context.getString(R.string.sc_payment_type_pay_at_cash_register) }
            UNKNOWN -> {}
        }
        return name
    }
}
