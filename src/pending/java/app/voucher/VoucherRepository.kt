package app.voucher

import app.coroutines2.GatewayResponseHandler
import app.gateway.requestErrorsFirst
import app.gateway.requestErrorsFirstWithExtensions
import app.voucher.mapper.AddVoucherExtensionsMapper
import app.vouchers.remote.VoucherApi
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVoucherCodeBody

/**
 * Each call is wrapped by GatewayResponseHandler, which maps the response with its own error type.
 */
class VoucherRepository(
    private val remoteSource: VoucherApi,
    private val addVoucherExtensionsMapper: AddVoucherExtensionsMapper,
) {

    /**
     * The code goes out wrapped in RemoteVoucherCodeBody, and the response extensions are
     * converted by addVoucherExtensionsMapper.
     */
    suspend fun addVoucher(marketId: String, id: String) =
        GatewayResponseHandler.requestErrorsFirstWithExtensions<_, RemoteAddVoucherError, RemoteAddedVoucherExtensions, _, _>(
            addVoucherExtensionsMapper,
        ) {
            remoteSource.addVoucher(marketId, RemoteVoucherCodeBody(id))
        }

    suspend fun removeVoucher(id: String) =
        GatewayResponseHandler.requestErrorsFirst<_, RemoteVoucherError> {
            remoteSource.getVouchers(id)
        }

    suspend fun applyVoucher(marketId: String, voucherId: String) =
        GatewayResponseHandler.requestErrorsFirst<_, RemoteVoucherApplianceError> {
            remoteSource.removeVoucher(marketId, voucherId)
        }
}
