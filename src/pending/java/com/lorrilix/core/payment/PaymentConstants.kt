/*
 * Holds the extra keys used by the payment result contract, timeouts in milliseconds, a retry
 * limit and the accepted card types.
 */
package com.lorrilix.core.payment

import com.lorrilix.core.payment.card.CreditCardType

class PaymentConstants {
    companion object {
        const val TRANSACTION_ID_EXTRA = "transaction_id_extra"
        const val PAYMENT_ERROR_EXTRA = "payment_error_extra"
        const val ORDER_DOWNLOADED_EXTRA = "order_downloaded_extra"
        const val CANCEL_PAYMENT_TIMEOUT = 30 * 1000L
        /**
         * Ten minutes: 10 * 60 * 1000 = 600000 ms.
         */
        const val PAYMENT_RESOLUTION_TIMEOUT = 10 * 60 * 1000L
        const val CANCEL_ADD_PAYMENT_METHOD_TIMEOUT = 10 * 1000L
        const val PAYMENT_STATUS_CHECK_MAX_RETRY = 5
        const val NATIVE_FORM_TIMEOUT = 7 * 1000L

        /**
         * JvmStatic makes Java callers see this list through a static getter.
         */
        @JvmStatic
        val supportedCreditCardTypes = listOf(
            CreditCardType.VISA,
            CreditCardType.MASTERCARD,
            CreditCardType.DINERSCLUB,
            CreditCardType.AMEX
        )
    }
}
