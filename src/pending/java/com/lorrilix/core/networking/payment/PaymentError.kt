/*
 * Turns server payment error codes into user-facing text: from maps a code to a PaymentErrorType,
 * fromFallbackMessage wraps free text under UNKNOWN, and message chooses among the type's string
 * resource, the fallback text and a generic message that names the code.
 */
package com.lorrilix.core.networking.payment

import android.content.Context

import resources.R

internal data class PaymentError(val type: PaymentErrorType, private val fallbackMessage: String? = null) {

    /**
     * Codes are matched by exact string, and types with a null resource fall through to the
     * fallback or code-bearing text in message.
     */
    enum class PaymentErrorType(val apiCode: String, val messageResource: Int?) {
        ISSUER_DECLINED("500.1156", R.string.sc_error_payment_issuer_declined),
        CONSUMER_FAILED_AUTHENTICATION("500.1076", R.string.sc_error_payment_consumer_failed_auth),
        INSUFFICIENT_FUNDS("500.2401", R.string.sc_error_payment_insufficient_funds),
        INVALID_CARD("500.1159", R.string.sc_error_payment_invalid_card),
        CARD_EXPIRED("500.1062", R.string.sc_error_payment_card_expired),
        INVALID_CVV("500.1059", R.string.sc_error_payment_invalid_cvv),
        CARD_TYPE_NOT_SUPPORTED("500.1061", R.string.sc_error_payment_card_type_not_supported),
        PARENT_TRANSACTION_ID_NOT_SUCCESSFUL("400.1022", R.string.sc_error_payment_parent_transaction_id_not_successful),
        PARENT_TRANSACTION_ID_NOT_SUCCESSFUL_2("400.1020", R.string.sc_error_payment_parent_transaction_id_not_successful),
        INVALID_TRANSACTION("500.1118", null),
        SYSTEM_ERROR_PREVENTED_COMPLETION("500.1085", null),
        UNKNOWN_RESPONSE("500.1999", null),
        AUTHENTICATION_NOT_COMPLETED("500.1077", null),
        UNKNOWN("This is an unknown error code that will not be returned by the server.", null)
    }

    /**
     * The resource wins over the fallback; from("500.1118") has neither, so the result is the
     * generic message formatted with 500.1118.
     */
    fun message(context: Context): String {
        return if (type.messageResource != null) {
            context.getString(type.messageResource)
        } else if (fallbackMessage != null) {
            fallbackMessage
        } else {
            context.getString(R.string.sc_error_payment_unknown_with_code, type.apiCode)
        }
    }

    companion object {
        @JvmStatic
        fun fromFallbackMessage(fallbackMessage: String): PaymentError {
            return PaymentError(PaymentErrorType.UNKNOWN, fallbackMessage)
        }

        @JvmStatic
        fun from(code: String): PaymentError? {
            // Returns null when no apiCode equals the code; 400.1020 and 400.1022 map to distinct
            // types that share one message.
            return PaymentErrorType.values().find { code == it.apiCode }?.let { PaymentError(it) }
        }
    }
}
