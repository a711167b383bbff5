/*
 * Carries an optional reason and message reported with a gateway error.
 */
package app.dispatchers

data class TransferGatewayExtension(
    val reason: String?,
    val message: String?
)
