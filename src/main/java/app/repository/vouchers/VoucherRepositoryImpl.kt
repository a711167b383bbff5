/*
 * Puts the remote voucher source behind the VoucherRepository interface and runs every call
 * through the connectivity provider's runWhenConnected. When fetching or adding vouchers, a
 * successful payload is cast to its remote data type and mapped to Voucher objects with
 * VoucherMapper. Any exception during that conversion becomes an error result, while remote
 * failures are passed on with their status and error.
 */
package app.repository.vouchers

import app.concurrent2.error
import app.concurrent2.mapSuccess
import app.concurrent2.success
import app.coupons3.Voucher
import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import vouchers.VoucherRepository
import app.checkout5.VoucherMapper
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteAddVoucherToBasketData
import de.mineto.app.repository.shop.vouchers.remote.model.RemoteVouchersData
import app.voucher.VoucherRepository as VoucherRemote

class VoucherRepositoryImpl(
    private val voucherRemote: VoucherRemote,
    private val connection: ConnectivityProvider,
    private val voucherMapper: VoucherMapper
) : VoucherRepository {

    override suspend fun getVouchers(basketId: String): TransferResult =
        connection.runWhenConnected {
            when (val result = voucherRemote.fetchVouchers(basketId)) {
                is TransferResult.Success -> try {
                    // An unexpected payload type throws ClassCastException, which is caught below.
                    // A null vouchersOfBasket or vouchers yields an empty list rather than null.
                    val vouchers = (result.data as RemoteVouchersData).vouchersOfBasket?.vouchers?.map { voucherMapper.map(it) }.orEmpty()

                    TransferResult.success(vouchers)
                } catch (exception: Exception) {
                    TransferResult.error(exception)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }

    override suspend fun redeemVoucher(basketId: String, code: String): TransferResult =
        connection.runWhenConnected {
            // The lambda discards the remote payload and supplies Unit as the success value.
            voucherRemote.removeVoucher(basketId, code).mapSuccess<Any?> { Unit }
        }

    override suspend fun getVoucher(basketId: String, code: String): TransferResult =
        connection.runWhenConnected {
            when (val result = voucherRemote.addVoucher(basketId, code)) {
                is TransferResult.Success -> try {
                    // A null voucher throws IllegalStateException with this message, and a payload
                    // of another type throws ClassCastException; both are caught and returned as
                    // an error result.
                    checkNotNull((result.data as RemoteAddVoucherToBasketData).voucher) { "RemoteVoucher must not be null in success case of addVoucher" }
                        .let(voucherMapper::map)
                        .let { TransferResult.success<Voucher>(it) }
                } catch (exception: Exception) {
                    TransferResult.error(exception)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
