/*
 * Passes voucher add, fetch and remove calls to VoucherApi. Each result comes back wrapped in a
 * TransferResult helper. Only adding passes a mapper, for the extensions sent with that response.
 */
package app.voucher

import app.coroutines2.requestErrorsFirst
import app.coroutines2.requestErrorsFirstWithExtensions
import app.dispatchers.TransferResult
import app.voucher.mapper.AddVoucherExtensionsMapper
import app.vouchers.remote.VoucherApi
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVoucherCodeBody

/**
 * Each call is wrapped by requestErrorsFirst, which turns the gateway's errors into a failure.
 */
class VoucherRepository(
    private val remoteSource: VoucherApi,
    private val addVoucherExtensionsMapper: AddVoucherExtensionsMapper,
) {

    /**
     * The code id is wrapped in RemoteVoucherCodeBody, and the market id goes along as a separate
     * argument.
     */
    suspend fun addVoucher(marketId: String, id: String) =
        TransferResult.requestErrorsFirstWithExtensions(
            addVoucherExtensionsMapper,
        ) {
            remoteSource.addVoucher(marketId, RemoteVoucherCodeBody(id))
        }

    suspend fun fetchVouchers(id: String) =
        TransferResult.requestErrorsFirst {
            remoteSource.getVouchers(id)
        }

    suspend fun removeVoucher(marketId: String, voucherId: String) =
        TransferResult.requestErrorsFirst {
            remoteSource.removeVoucher(marketId, voucherId)
        }
}
