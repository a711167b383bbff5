/*
 * Describes a failure as a category, a string-resource id for its default text and optional
 * backend error entries. The companion factories build an instance from a category or from backend
 * error codes matched against category names, and pick the resource id in one exhaustive mapping.
 * getMessage then chooses the text to show by trying several sources in turn. A category can also
 * set a flag on CartRepository telling the cart to remind the user to scan items at the cash
 * register.
 */
package com.mineto.digital.msco.util.resource

import androidx.annotation.StringRes
import com.mineto.digital.msco.core.AppResources
import com.mineto.digital.msco.core2.cart.repository.CartRepository
import com.mineto.digital.msco.util.network.response.BaseError
import com.mineto.digital.msco.util.util.ContextProvider

data class ResourceError(val type: Type,
                         @StringRes val message: Int,
                         val errors: List<BaseError>? = null) {

    /**
     * The order is: the first non-blank backend message, then the caller's argument, then the
     * resource string, which is skipped when ContextProvider has no context, and finally the fixed
     * German text. For example, backend messages [null, " ", "Gesperrt"] return "Gesperrt" even
     * when a fallback argument is passed.
     */
    fun getMessage(fallbackMessageForUnknownError: String? = null): String {
        return backendFallbackMessage ?: fallbackMessageForUnknownError ?: ContextProvider.context?.getString(message)
                ?: "Unbekannter Fehler"
    }

    val backendFallbackMessage: String?
        get() {
            // Null messages are dropped here and blank ones are skipped next. A null or empty
            // errors list gives null.
            val errorMessages = errors?.map { e -> e.fallbackMessage }?.filterNotNull()
            return errorMessages?.firstOrNull { string -> string.isNotBlank() }
        }

    /**
     * Only the type is printed, so the message id and backend errors stay out of log output.
     */
    override fun toString(): String {
        return "ResourceError(type=$type)"
    }

    /**
     * Constant names double as backend error codes. getError(errors) and getType match strings
     * against them with valueOf, so renaming a constant changes which codes are recognised.
     */
    enum class Type {
        UNKNOWN,

        /**
         * Technical Errors
         */
        CONNECTION, TIMEOUT, SERVER,

        /**
         * Some Sessions and Store Errors
         */
        INVALID_CREDENTIALS, INVALID_SESSION,
        INVALID_STORE,

        /**
         * Scan Errors (Response)
         */
        SCAN_RESPONSE_ERROR_IS_PROMOTION, PRODUCT_NOT_FOUND, VOUCHER_NOT_FOUND, RECEIPT_DOES_NOT_EXIST, SCAN_RESPONSE_ERROR_ILLEGAL_BARCODE,

        /**
         * Payment Errors
         */
        PAYMENT_FAILED, LEFT_STORE_SITE_DETECTION_POSSIBLE, LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE,

        /**
         * Voucher Errors
         */
        VOUCHER_INVALID, VOUCHER_EXPIRED,

        /**
         * Camera and scanner errors
         */
        SCANNER_UNAVAILABLE,

        /**
         * All eleven item-level codes share the generic unknown-error text in getError, and six of
         * them also trigger the cash-register reminder.
         */
        ERROR_UNKNOWN_ITEM,
        ERROR_PARTIAL_RECALL,
        ERROR_TOTAL_RECALL,
        ERROR_THIS_IS_A_VOUCHER,
        ERROR_UNKNOWN_VOUCHER,
        ERROR_WEIGHT_ITEM,
        ERROR_VALUE_ADDED_SERVICE,
        ERROR_PRICE_CHECK_ITEM,
        ERROR_SALES_BAN_ITEM,
        ERROR_TELEPHONE_CARD,
        ERROR_VENSAFE_BARCODE,


        /**
         * Each of these gets its own deny-list string in getError, and the backend errors are not
         * attached.
         */
        Meldung_11,
        Meldung_12,
        Meldung_16,
        Meldung_18,
        Meldung_21,
        Meldung_22,
        Meldung_23,
        Meldung_24,
        Meldung_25,
        Meldung_26,
        Meldung_27,
        Meldung_33,
        Meldung_34,
        Meldung_36,
        Meldung_37,
        Meldung_41,
        Meldung_42;

        /**
         * Sets the shared flag for the eight listed types and does nothing for the others; it
         * never resets the flag. For example, ERROR_TELEPHONE_CARD sets it, while
         * ERROR_WEIGHT_ITEM leaves it as it was.
         */
        fun showReminderIfProductNeedsToBeScannedAtCashRegister() {
            if (listOf(Meldung_11, Meldung_12, ERROR_UNKNOWN_ITEM, ERROR_PARTIAL_RECALL, ERROR_TOTAL_RECALL,
                            ERROR_TELEPHONE_CARD, ERROR_VALUE_ADDED_SERVICE, ERROR_VENSAFE_BARCODE).contains(this)) {
                CartRepository.instance.showReminderToScanProductsAtCashRegister = true
            }
        }
    }

    companion object {

        @JvmStatic
        fun withMessage(message: String): ResourceError {
            // Builds an UNKNOWN error whose only backend entry carries the given text.
            return getError(Type.UNKNOWN, listOf(BaseError("UNKNOWN", message)))
        }

        @JvmStatic
        fun getError(type: Type): ResourceError {
            // Passes no backend errors, so getMessage uses the caller's fallback or the resource
            // string.
            return getError(type, null)
        }

        @JvmStatic
        fun getError(type: Type, errors: List<BaseError>? = null): ResourceError {

            // The when has no else branch and must cover every Type, so a new constant does not
            // compile until it is mapped here.
            return when (type) {
                Type.SERVER -> ResourceError(type, AppResources.string.sc_error_server_message, errors)
                Type.SCAN_RESPONSE_ERROR_IS_PROMOTION -> ResourceError(type, AppResources.string.sc_error_unknown_message, errors)
                Type.INVALID_CREDENTIALS -> ResourceError(type, AppResources.string.sc_error_invalid_credentials_message, errors)
                Type.INVALID_SESSION -> ResourceError(type, AppResources.string.sc_error_invalid_session_message, errors)
                Type.PRODUCT_NOT_FOUND -> ResourceError(type, AppResources.string.sc_error_product_scan_message, errors)
                Type.VOUCHER_NOT_FOUND -> ResourceError(type, AppResources.string.sc_error_voucher_scan_message, errors)
                Type.RECEIPT_DOES_NOT_EXIST -> ResourceError(type, AppResources.string.sc_error_unknown_receipt_message, errors)
                Type.CONNECTION -> ResourceError(type, AppResources.string.sc_error_connection_message, errors)
                Type.TIMEOUT -> ResourceError(type, AppResources.string.sc_error_timeout_message, errors)
                Type.UNKNOWN -> ResourceError(type, AppResources.string.sc_error_unknown_message, errors)
                Type.INVALID_STORE -> ResourceError(type, AppResources.string.sc_error_invalid_store_message, errors)
                Type.SCAN_RESPONSE_ERROR_ILLEGAL_BARCODE -> ResourceError(type, AppResources.string.sc_error_illegal_barcode_message, errors)
                Type.PAYMENT_FAILED -> ResourceError(type, AppResources.string.sc_error_payment_message, errors)
                Type.LEFT_STORE_SITE_DETECTION_POSSIBLE -> ResourceError(type, AppResources.string.sc_error_lost_store_connection_message, errors)
                Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE -> ResourceError(type, AppResources.string.sc_error_left_store_message, errors)
                Type.VOUCHER_INVALID -> ResourceError(type, AppResources.string.sc_error_voucher_invalid_message, errors)
                Type.VOUCHER_EXPIRED -> ResourceError(type, AppResources.string.sc_error_voucher_expired_message, errors)
                // From this branch through the Meldung entries the passed errors are dropped, so
                // backendFallbackMessage is always null for these types.
                Type.SCANNER_UNAVAILABLE -> ResourceError(type, AppResources.string.sc_error_scanner_unavailable_message)

                Type.Meldung_11 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung11)
                Type.Meldung_12 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung12)
                Type.Meldung_16 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung16)
                Type.Meldung_18 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung18)
                Type.Meldung_21 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung21)
                Type.Meldung_22 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung22)
                Type.Meldung_23 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung23)
                Type.Meldung_24 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung24)
                Type.Meldung_25 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung25)
                Type.Meldung_26 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung26)
                Type.Meldung_27 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung27)
                Type.Meldung_33 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung33)
                Type.Meldung_34 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung34)
                Type.Meldung_36 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung36)
                Type.Meldung_37 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung37)
                Type.Meldung_41 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung41)
                Type.Meldung_42 -> ResourceError(type, AppResources.string.msco_deny_list_error_meldung42)

                // These keep their backend errors, so a server-supplied message still takes
                // priority over the generic text.
                Type.ERROR_UNKNOWN_ITEM,
                Type.ERROR_PARTIAL_RECALL,
                Type.ERROR_TOTAL_RECALL,
                Type.ERROR_THIS_IS_A_VOUCHER,
                Type.ERROR_UNKNOWN_VOUCHER,
                Type.ERROR_WEIGHT_ITEM,
                Type.ERROR_VALUE_ADDED_SERVICE,
                Type.ERROR_PRICE_CHECK_ITEM,
                Type.ERROR_SALES_BAN_ITEM,
                Type.ERROR_TELEPHONE_CARD,
                Type.ERROR_VENSAFE_BARCODE -> ResourceError(type, AppResources.string.sc_error_unknown_message, errors)

            }
        }

        @JvmStatic
        fun getError(errors: List<BaseError>? = null): ResourceError {
            // Codes that are not a Type name are dropped because valueOf throws. The first
            // recognised code picks the type, so codes ["X", "TIMEOUT", "SERVER"] give TIMEOUT.
            // When no code is recognised or the list is null, the type is UNKNOWN. The full list,
            // including unmatched entries, is still passed on.
            val types = errors?.mapNotNull { error -> try { Type.valueOf(error.error) } catch (e: Exception) { null } }
            val error = types?.firstOrNull() ?: Type.UNKNOWN
            return getError(error, errors)
        }

        @JvmStatic
        fun getType(type: String): Type {
            return try {
                // Matching is exact and case-sensitive, so "timeout" or any unknown code returns
                // UNKNOWN instead of throwing.
                Type.valueOf(type)
            } catch (e: Exception) {
                return Type.UNKNOWN
            }
        }
    }
}
