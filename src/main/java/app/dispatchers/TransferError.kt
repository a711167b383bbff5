/*
 * Holds a transfer failure's message, cause and optional details; the factory falls back to fixed
 * text and an IllegalStateException when the cause or its message is null.
 */
package app.dispatchers

import de.mineto.app.transfer.model.TransferErrorDetails

data class TransferError(
    val _message: String,
    val cause: Throwable = IllegalStateException("Unknown exception appeared in Transfer."),
    val errorDetails: TransferErrorDetails? = null,
) {

    companion object {
        fun create(cause: Throwable?, details: TransferErrorDetails? = null): TransferError {
            return TransferError(cause?.message ?: "Unknown exception appeared in Transfer.", cause ?: IllegalStateException("Unknown exception appeared in Transfer."), details)
        }
    }

    fun getFullMessage(): String {
        // When details are present, they are appended in parentheses after the message.
        return errorDetails?.let { "$_message ($errorDetails)" } ?: _message
    }
}
