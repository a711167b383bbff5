/*
 * Shared payment settings: accepted card types, fallback cash register values, the Intent extra
 * keys read by PaymentActivityResultContract, and timeouts and retry limits.
 */
package com.mineto.digital.msco.core.payment

import com.mineto.digital.msco.core.networking.payment.AvailableCashRegisterTypes
import com.mineto.digital.msco.core.networking.payment.CashRegisterType
import com.mineto.digital.msco.core.payment.card.CreditCardType

class PaymentConstants {
    companion object {
        @JvmStatic
        val supportedCreditCardTypes = listOf(
            CreditCardType.VISA,
            CreditCardType.MASTERCARD,
            CreditCardType.DINERSCLUB,
            CreditCardType.AMEX
        )

        val fallbackAvailableCashRegisterTypes = AvailableCashRegisterTypes.ONLY_CASH_REGISTER
        val fallbackCashRegisterType = CashRegisterType.CASH_REGISTER

        /**
         * The code that writes the result extras must use these same keys, since parseResult looks
         * them up by name.
         */
        const val TRANSACTION_ID_EXTRA = "transaction_id_extra"
        const val ORDER_DOWNLOADED_EXTRA = "order_downloaded_extra"
        const val PAYMENT_ERROR_EXTRA = "payment_error_extra"

        const val PAYMENT_STATUS_CHECK_MAX_RETRY = 5

        /**
         * 1000 * 30L is 30 000; the Long operand makes the whole product a Long.
         */
        const val CANCEL_PAYMENT_TIMEOUT = 1000 * 30L

        const val CANCEL_ADD_PAYMENT_METHOD_TIMEOUT = 1000 * 10L

        /**
         * 6000 * 100L is 600 000, twenty times CANCEL_PAYMENT_TIMEOUT.
         */
        const val PAYMENT_RESOLUTION_TIMEOUT = 6000 * 100L

        const val NATIVE_FORM_TIMEOUT = 7000L
    }
}
