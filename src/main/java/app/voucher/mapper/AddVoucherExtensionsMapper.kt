package app.voucher.mapper

import app.dispatchers.TransferGatewayExtension
import de.mineto.app.data.common.ExtensionsWithResponseBody
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteAddVoucherExtensionsResponseBody
import gatewaymapper.GatewayExtensionMapper

/**
 * Reads why adding a voucher was refused from the call's HTTP extension: the first validation
 * issue as the reason, the title as the message shown.
 */
class AddVoucherExtensionsMapper : GatewayExtensionMapper {
    override fun map(extension: ExtensionsWithResponseBody.Http<*>?): TransferGatewayExtension? =
        (extension?.responseBody as? RemoteAddVoucherExtensionsResponseBody)
            ?.let { TransferGatewayExtension(it.validationIssues?.firstOrNull(), it.title) }
}
