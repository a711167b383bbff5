/*
 * Fetches vouchers on the given dispatcher, passes a successful list to addRenleFenUseCase, then
 * writes the list that call returns into the checkout's voucher collection. A failure from either
 * step is rebuilt as a new Failure with the same status and error. Any exception thrown while
 * applying or copying becomes a failure result.
 */
package app.voucher2

import app.checkout.model.CheckoutData
import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class VoucherLoader(
    private val dispatcher: CoroutineDispatcher,
    private val addRenleFenUseCase: ApplyVoucherUseCase,
    private val getVouchers: VoucherFetcher,
) {
    suspend fun loadVouchers(checkout: CheckoutData): app.dispatchers.TransferResult = withContext(dispatcher) {
        // A failed fetch skips the use case entirely.
        val applied = when (val vouchers = getVouchers.fetchVouchers()) {
            is TransferResult.Success -> try {
                // The cast is unchecked, so a wrongly typed list is not caught here and fails only
                // when its elements are read. A non-list value or an exception from the use case
                // lands in the catch below.
                @Suppress("UNCHECKED_CAST")
                addRenleFenUseCase.loadVouchers(vouchers.data as List<app.coupons3.Voucher>)
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(vouchers.status, vouchers.error)
        }
        when (applied) {
            is TransferResult.Success -> try {
                // When the checkout has no voucher collection, the safe call keeps it null and the
                // copy still succeeds.
                TransferResult.success(
                    checkout.copy(
                        voucherCollection = @Suppress("UNCHECKED_CAST")
                        checkout.voucherCollection?.copy(vouchers = applied.data as List<app.coupons3.Voucher>),
                    ),
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(applied.status, applied.error)
        }
    }
}
