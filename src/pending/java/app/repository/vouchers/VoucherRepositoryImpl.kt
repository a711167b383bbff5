package app.repository.vouchers

import app.concurrent2.makeError
import app.concurrent2.makeSuccess
import app.concurrent2.mapSuccessAndCopyError
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.repository.VoucherRepository
import app.repository.vouchers.mapper.VoucherMapper
import app.repository.vouchers.remote.VoucherRemote

class VoucherRepositoryImpl(
    private val voucherRemote: VoucherRemote,
    private val connection: ConnectivityProvider,
    private val voucherMapper: VoucherMapper
) : VoucherRepository {

    override suspend fun fetchVouchers(basketId: String): TransferResult<List<Voucher>> =
        connection.execute {
            // Remote errors keep their exception and message and are rebuilt so the result type
            // matches List<Voucher>.
            when (val result = voucherRemote.fetchVouchers(basketId)) {
                is TransferResult.Success -> try {
                    // A missing vouchersOfBasket or vouchers list gives an empty list, not an
                    // error. A mapper exception becomes an Error result.
                    val vouchers = result.data.vouchersOfBasket?.vouchers?.map { voucherMapper.map(it) }.orEmpty()

                    TransferResult.makeSuccess(vouchers)
                } catch (exception: Exception) {
                    TransferResult.makeError(exception)
                }
                is TransferResult.Error -> TransferResult.Error(result.exception, result.message)
            }
        }

    override suspend fun removeVoucher(code: String, basketId: String): TransferResult<Unit> =
        connection.execute {
            voucherRemote.removeVoucher(code, basketId).mapSuccessAndCopyError()
        }

    override suspend fun addVoucher(code: String, basketId: String): TransferResult<Voucher> =
        connection.execute {
            when (val result = voucherRemote.addVoucher(code, basketId)) {
                is TransferResult.Success -> try {
                    // A success without a voucher becomes an Error through the
                    // IllegalStateException thrown by checkNotNull.
                    checkNotNull(result.data.voucher) { "RemoteVoucher must not be null in success case of addVoucher" }
                        .let(voucherMapper::map)
                        .let(TransferResult.Companion::makeSuccess)
                } catch (exception: Exception) {
                    TransferResult.makeError(exception)
                }
                is TransferResult.Error -> TransferResult.Error(result.exception, result.message)
            }
        }
}
