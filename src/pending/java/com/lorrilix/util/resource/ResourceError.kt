/*
 * Turns an error type or a list of backend errors into a ResourceError that holds a title resource
 * id and the text to display. The companion factories choose a title and message resource pair for
 * each Type. getError(errors) and getType resolve string codes against the enum constant names,
 * and every unmatched code becomes UNKNOWN. The message getter resolves text through
 * ContextProvider.context on each read. Only UNKNOWN errors may show backend text instead of the
 * resource string.
 */
package com.lorrilix.util.resource

import com.lorrilix.util.network.response.BaseError
import com.lorrilix.util.util.ContextProvider
import h4.StringRes

/**
 * title is exposed as a raw resource id, while messageRes stays private and is only reached
 * through the message getter.
 */
class ResourceError(
    val type: Type,
    val title: Int,
    private val messageRes: Int,
    val errors: List<BaseError>? = null
) {
    /**
     * Constant names double as error codes: getType and getError(errors) match incoming strings to
     * them by exact, case-sensitive name, so renaming a constant changes which codes match.
     */
    enum class Type {
        UNKNOWN,
        CONNECTION,

        TIMEOUT,

        SERVER,

        INVALID_CREDENTIALS,
        INVALID_SESSION,
        INVALID_STORE,

        SCAN_RESPONSE_ERROR_IS_PROMOTION,
        PRODUCT_NOT_FOUND,
        VOUCHER_NOT_FOUND,

        RECEIPT_DOES_NOT_EXIST,
        SCAN_RESPONSE_ERROR_ILLEGAL_BARCODE,
        PAYMENT_FAILED,

        LEFT_STORE_SITE_DETECTION_POSSIBLE,
        LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE,

        VOUCHER_INVALID,
        VOUCHER_EXPIRED,

        SCANNER_UNAVAILABLE,
    }

    // Unknown errors prefer the first fallback message delivered by the backend
    val message: String
        get() = when (type) {
            Type.UNKNOWN -> {
                // This picks the first non-null fallbackMessage, which need not belong to the
                // first entry; a null list or all-null fallbacks falls through to the resource
                // string.
                errors?.mapNotNull { it.fallbackMessage }?.firstOrNull()
                    ?: ContextProvider.context.getString(messageRes)
            }
            else -> ContextProvider.context.getString(messageRes)
        }

    companion object {
        @JvmStatic
        fun getError(type: Type): ResourceError {
            return getError(type, null)
        }

        @JvmStatic
        fun getType(type: String): Type {
            // valueOf throws for any name that is not a constant; for example "TIMEOUT" gives
            // TIMEOUT, but "timeout" or "" gives UNKNOWN.
            return try {
                Type.valueOf(type)
            } catch (e: Exception) {
                Type.UNKNOWN
            }
        }

        @JvmStatic
        fun withMessage(message: String): ResourceError {
            // The single BaseError carries the text under the UNKNOWN code, and UNKNOWN is the
            // only type whose message getter reads from the error list.
            return getError(
                Type.UNKNOWN,
                listOf(
                    BaseError(
                        Type.UNKNOWN.name,
                        message
                    )
                )
            )
        }

        @JvmStatic
        fun getError(type: Type, errors: List<BaseError>? = null): ResourceError {
            // Every constant except UNKNOWN has its own branch, so only UNKNOWN reaches else; a
            // new constant added without a branch would silently come back typed as UNKNOWN. For
            // example, TIMEOUT yields title x0 and message w0.
            return when (type) {
                Type.SERVER -> ResourceError(
                    Type.SERVER,
                    StringRes.B0,
                    StringRes.v0,
                    errors
                )

                Type.SCAN_RESPONSE_ERROR_IS_PROMOTION -> ResourceError(
                    Type.SCAN_RESPONSE_ERROR_IS_PROMOTION,
                    StringRes.B0,
                    StringRes.y0,
                    errors
                )

                Type.INVALID_CREDENTIALS -> ResourceError(
                    Type.INVALID_CREDENTIALS,
                    StringRes.j0,
                    StringRes.i0,
                    errors
                )

                Type.INVALID_SESSION -> ResourceError(
                    Type.INVALID_SESSION,
                    StringRes.l0,
                    StringRes.k0,
                    errors
                )

                Type.PRODUCT_NOT_FOUND -> ResourceError(
                    Type.PRODUCT_NOT_FOUND,
                    StringRes.f0,
                    StringRes.s0,
                    errors
                )

                Type.VOUCHER_NOT_FOUND -> ResourceError(
                    Type.VOUCHER_NOT_FOUND,
                    StringRes.f0,
                    StringRes.E0,
                    errors
                )

                Type.RECEIPT_DOES_NOT_EXIST -> ResourceError(
                    Type.RECEIPT_DOES_NOT_EXIST,
                    StringRes.A0,
                    StringRes.z0,
                    errors
                )

                Type.CONNECTION -> ResourceError(
                    Type.CONNECTION,
                    StringRes.e0,
                    StringRes.d0,
                    errors
                )

                Type.TIMEOUT -> ResourceError(
                    Type.TIMEOUT,
                    StringRes.x0,
                    StringRes.w0,
                    errors
                )

                Type.INVALID_STORE -> ResourceError(
                    Type.INVALID_STORE,
                    StringRes.n0,
                    StringRes.m0,
                    errors
                )

                Type.SCAN_RESPONSE_ERROR_ILLEGAL_BARCODE -> ResourceError(
                    Type.SCAN_RESPONSE_ERROR_ILLEGAL_BARCODE,
                    StringRes.h0,
                    StringRes.g0,
                    errors
                )

                Type.PAYMENT_FAILED -> ResourceError(
                    Type.PAYMENT_FAILED,
                    StringRes.r0,
                    StringRes.q0,
                    errors
                )

                Type.LEFT_STORE_SITE_DETECTION_POSSIBLE -> ResourceError(
                    Type.LEFT_STORE_SITE_DETECTION_POSSIBLE,
                    StringRes.f0,
                    StringRes.p0,
                    errors
                )

                Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE -> ResourceError(
                    Type.LEFT_STORE_SITE_DETECTION_NOT_POSSIBLE,
                    StringRes.f0,
                    StringRes.o0,
                    errors
                )

                Type.VOUCHER_INVALID -> ResourceError(
                    Type.VOUCHER_INVALID,
                    StringRes.f0,
                    StringRes.D0,
                    errors
                )

                Type.VOUCHER_EXPIRED -> ResourceError(
                    Type.VOUCHER_EXPIRED,
                    StringRes.f0,
                    StringRes.C0,
                    errors
                )

                // This branch discards the passed errors and stores null.
                Type.SCANNER_UNAVAILABLE -> ResourceError(
                    Type.SCANNER_UNAVAILABLE,
                    StringRes.u0,
                    StringRes.t0,
                    null
                )

                else -> ResourceError(
                    Type.UNKNOWN,
                    StringRes.B0,
                    StringRes.y0,
                    errors
                )
            }
        }

        // Uses the first error code that names a known type
        @JvmStatic
        fun getError(errors: List<BaseError>? = null): ResourceError {
            // Unknown codes map to null and are dropped; for ["FOO", "TIMEOUT", "SERVER"] the type
            // is TIMEOUT. A null list, an empty list or a list with no match gives UNKNOWN.
            val type = errors?.mapNotNull { error ->
                try {
                    Type.valueOf(error.error)
                } catch (e: Exception) {
                    null
                }
            }?.firstOrNull()
                ?: Type.UNKNOWN

            // The whole list is passed on, including unmatched entries, so an UNKNOWN result can
            // still show a backend fallback message.
            return getError(type, errors)
        }
    }
}
