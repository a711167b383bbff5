/*
 * Maps a checkout call's HTTP extension to at most one gateway extension holding a reason and a
 * message.
 */
package errors

import app.dispatchers.TransferGatewayExtension
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.repository.shop.checkout.remote.model.RemoteCheckoutExtensionResponseBody
import gatewaymapper.GatewayExtensionMapper

/**
 * Reads the first validation error a checkout call's HTTP extension carries.
 */
class ResponseErrorMapper : GatewayExtensionMapper {
    /**
     * Yields null when the extension is absent, its body is not a checkout body, or it lists no
     * validation errors; errors after the first are dropped.
     */
    override fun map(extension: ExtensionsWithResponseBody.Http<*>?): TransferGatewayExtension? =
        (extension?.responseBody as? RemoteCheckoutExtensionResponseBody)
            ?.validationErrors?.firstOrNull()
            ?.let { TransferGatewayExtension(it.reason, it.message) }
}
