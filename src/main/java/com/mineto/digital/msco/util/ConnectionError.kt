/*
 * Error subtype for a failed connection; Error.text maps it to the connection message.
 */
package com.mineto.digital.msco.util

data class ConnectionError(
    override val message: String? = null,
    override val cause: Throwable?,
) : Error(message, cause)
