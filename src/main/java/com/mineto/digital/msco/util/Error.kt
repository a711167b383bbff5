/*
 * Base failure case of Result, carrying an optional message and cause, and extended by
 * ConnectionError and HttpError. text turns any error into a user-facing string resource, and
 * toString builds a log line.
 */
package com.mineto.digital.msco.util

import com.mineto.digital.msco.core.R
import com.mineto.digital.msco.core2.ui.model.Text
import com.mineto.digital.msco.core2.ui.model.TextRes
import com.mineto.digital.msco.util.network.response.BaseError

open class Error(
    open val message: String? = null,
    open val cause: Throwable? = null,
) : Result<Nothing>() {

    /**
     * For an HttpError, the parsed body's text wins; if error is null, the unknown message is used
     * instead.
     */
    val text: Text
        get() = when (this) {
            is ConnectionError -> TextRes(R.string.sc_error_connection_message)
            is HttpError -> this.error?.text ?: TextRes(R.string.sc_error_unknown_message)
            else -> TextRes(R.string.sc_error_unknown_message)
        }

    override fun toString(): String {
        // Example: Error("timeout") prints "Error: timeout", and a non-null cause appends "
        // (caused by …)".
        return "${this::class.java.simpleName}${ message?.let { ": $message" } ?: ""}${ cause?.let { " (caused by $cause)" } ?: ""}"
    }
}
