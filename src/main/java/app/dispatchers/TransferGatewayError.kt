/*
 * Carries one gateway error's message, optional code, path and classification.
 */
package app.dispatchers

data class TransferGatewayError(
    val message: String,
    val code: Int?,
    val path: List<Any?>?,
    private val classification: String?
)
