/*
 * Turns a server payment error code into a user-facing message. from() looks up the code among the
 * enum's apiCode strings and returns null when none matches, while fromFallbackMessage() wraps a
 * given message under UNKNOWN. message() then picks, in this order, the type's own string
 * resource, the fallback message, or a general string with the code filled in.
 */
package com.mineto.digital.msco.core.networking.payment

import android.content.Context

import com.mineto.digital.msco.core.R

/**
 * Wraps a server error code. The message comes from the type, or from the fallback message if given.
 */
data class PaymentError(
        val type: PaymentErrorType,
        private val fallbackMessage: String? = null
) {
    /**
     * @return The user-facing error message.
     */
    fun message(context: Context): String {
        // Types without their own string show the fallback message if given, else the general
        // message with the server code filled in, e.g. "500.1118".
        return if (type.messageResource != null) {
            context.getString(type.messageResource)
        } else if (fallbackMessage != null) {
            fallbackMessage
        } else {
            context.getString(R.string.sc_payment_error_general_with_code, type.apiCode)
        }
    }

    /**
     * from() compares each apiCode as an exact string; types with a messageResource get their own
     * text, and the others fall through to the later branches of message().
     */
    enum class PaymentErrorType(val apiCode: String, val messageResource: Int? = null) {
        ISSUER_DECLINED("500.1156", R.string.sc_payment_error_issuer_declined),
        CONSUMER_FAILED_AUTHENTICATION("500.1076", R.string.sc_payment_error_consumer_failed_authentication),
        INSUFFICIENT_FUNDS("500.2401", R.string.sc_payment_error_insufficient_funds),
        INVALID_CARD("500.1159", R.string.sc_payment_error_invalid_card),
        CARD_EXPIRED("500.1062", R.string.sc_payment_error_card_expired),
        INVALID_CVV("500.1059", R.string.sc_payment_error_invalid_cvv),
        CARD_TYPE_NOT_SUPPORTED("500.1061", R.string.sc_payment_error_card_type_not_supported),
        /**
         * This code and the next one map to separate constants but share one string resource, so
         * both show the same text.
         */
        PARENT_TRANSACTION_ID_NOT_SUCCESSFUL("400.1022", R.string.sc_payment_error_parent_transaction_id_not_successful),
        PARENT_TRANSACTION_ID_NOT_SUCCESSFUL_2("400.1020", R.string.sc_payment_error_parent_transaction_id_not_successful),

        INVALID_TRANSACTION("500.1118"),
        SYSTEM_ERROR_PREVENTED_COMPLETION("500.1085"),
        UNKNOWN_RESPONSE("500.1999"),
        AUTHENTICATION_NOT_COMPLETED("500.1077"),

        UNKNOWN("This is an unknown error code that will not be returned by the server."),
    }

    companion object {
        @JvmStatic
        fun from(code: String): PaymentError? {
            // find scans in declaration order and takes the first match, e.g. "500.2401" gives
            // INSUFFICIENT_FUNDS and "500.9999" gives null.
            val type = PaymentErrorType.values().find { it.apiCode == code }

            return type?.let {
                PaymentError(type)
            }
        }

        @JvmStatic
        fun fromFallbackMessage(fallbackMessage: String) = PaymentError(PaymentErrorType.UNKNOWN, fallbackMessage)
    }
}
