package gatewaymapper

import app.dispatchers.TransferGatewayExtension
import de.mineto.app.data.common.ExtensionsWithResponseBody

/** Reads what a gateway call's HTTP extension (null: none for the error's path) tells of the error; each call passes its own. */
fun interface GatewayExtensionMapper {
    fun map(extension: ExtensionsWithResponseBody.Http<*>?): TransferGatewayExtension?
}
