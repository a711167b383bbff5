/*
 * Builds the voucher list for the user, sometimes adding a benefit voucher taken from the RenleFen
 * repository. loadVouchers switches to the given dispatcher, runs refreshVoucherList inside
 * runAsyncSuspend, and then unwraps the nested TransferResult. refreshVoucherList loads remote
 * benefits. When the current coupons hold no MARABATT coupon and the benefits are a
 * RenleFenDataDto, it passes that DTO's json to addVoucherCode, which asks VoucherCheckUseCase to
 * check it. Failures from either call are rebuilt with their status and error.
 */
package app.voucher2

import cards.CardRequest
import renlefen.repository.RenleFenRepositoryImpl
import app.concurrent2.fromException
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.runAsyncSuspend
import app.concurrent2.success
import app.concurrent2.successOf
import app.coupons3.CouponType
import app.coupons3.Voucher
import app.dispatchers.TransferResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class ApplyVoucherUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val renleFenDataRepository: RenleFenRepositoryImpl,
    private val addVoucher: VoucherCheckUseCase
) {

    suspend fun loadVouchers(currentCoupons: List<Voucher>): TransferResult =
        withContext(dispatcher) {
            when (val outcome = TransferResult.runAsyncSuspend {
                refreshVoucherList(currentCoupons)
            }) {
                is TransferResult.Success -> try {
                    // The success data is expected to be the TransferResult returned by
                    // refreshVoucherList; any other type throws ClassCastException, which the
                    // catch turns into a failure.
                    outcome.data as TransferResult
                } catch (e: Exception) {
                    TransferResult.fromException(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(
                    status = outcome.status,
                    error = outcome.error
                )
            }
        }

    private suspend fun refreshVoucherList(
        coupons: List<Voucher>
    ): TransferResult {
        val refreshed = when (val benefitsResult = renleFenDataRepository.loadRemoteBenefits()) {
            is TransferResult.Success -> try {
                val benefits = benefitsResult.data
                // The benefit voucher is only added while no MARABATT coupon is present.
                if (coupons.hasNoMarabatt() && benefits is CardRequest.RenleFenDataDto) {
                    // The json field of the benefits DTO is used as the voucher code to check.
                    addVoucherCode(benefits.json, coupons)
                } else {
                    TransferResult.successOf(coupons)
                }
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(
                status = benefitsResult.status,
                error = benefitsResult.error
            )
        }
        // The block returns the coupons passed in, not the value held by refreshed.
        return refreshed.mapIfSuccessAsync {
            coupons
        }
    }

    private suspend fun addVoucherCode(
        voucherCode: String,
        existing: List<Voucher>
    ): TransferResult {
        return when (val result = addVoucher.checkVoucher(voucherCode)) {
            is TransferResult.Success -> try {
                TransferResult.success(
                    data = result.data.let {
                        // Any voucher check result other than VoucherResult.Success keeps the
                        // existing list, so a rejected code leaves the coupons unchanged.
                        when (val value = it) {
                            is VoucherResult.Success -> value.vouchers
                            else -> existing
                        }
                    }
                )
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(
                status = result.status,
                error = result.error
            )
        }
    }

    /**
     * True for an empty list and for a list with no MARABATT coupon; a list holding one MARABATT
     * voucher among others gives false.
     */
    private fun List<Voucher>.hasNoMarabatt(): Boolean {
        return when {
            isEmpty() -> true
            else -> none { it.type == CouponType.MARABATT }
        }
    }
}
