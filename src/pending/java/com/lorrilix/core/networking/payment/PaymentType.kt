/*
 * Lists the payment types and gives each a localized display name.
 */
package com.lorrilix.core.networking.payment

import android.content.Context

import resources.R

enum class PaymentType {
    CCARD, PAYPAL, SOFORTUEBERWEISUNG, SEPA, UNKNOWN, PAY_AT_CASH_REGISTER;

    /**
     * Each known type reads its own string resource; only UNKNOWN returns fallback, so the
     * caller's text is shown for types the app has no name for.
     */
    fun getHumanReadableName(context: Context, fallback: String): String {
        return when (this) {
            CCARD -> context.getString(R.string.sc_payment_type_credit_card)
            PAYPAL -> context.getString(R.string.sc_payment_type_paypal)
            SOFORTUEBERWEISUNG -> context.getString(R.string.sc_payment_type_sofort)
            SEPA -> context.getString(R.string.sc_payment_type_sepa)
            PAY_AT_CASH_REGISTER -> context.getString(R.string.sc_payment_type_pay_at_cash_register)
            UNKNOWN -> fallback
        }
    }
}
