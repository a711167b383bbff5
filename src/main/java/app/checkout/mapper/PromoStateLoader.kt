/*
 * Derives the checkout's voucher state from its voucher collection. loadPromoState first checks
 * whether couponing is supported, then runs both private loaders through runPair and unpacks their
 * paired results into a defined or undefined state. Any failure, whether from a loader or from
 * casting the combined data, ends as UndefinedVoucherState rather than an error.
 */
package app.checkout.mapper

import app.checkout.model.CheckoutData
import app.checkout.model.CheckoutState
import app.concurrent2.failure
import app.concurrent2.success
import app.concurrent2.runAsyncOutcome
import app.concurrent2.runPair
import app.coupons3.CouponType
import app.dispatchers.TransferResult

class PromoStateLoader {
    private suspend fun loadNonCouponCount(checkout: CheckoutData): TransferResult =
        runAsyncOutcome {
            // A null collection or voucher list gives 0. For example, three vouchers with one of
            // the excluded coupon type count as 2.
            checkout.voucherCollection?.vouchers
                ?.filterNot { it.type == CouponType.REWE_APP_COUPON }
                ?.size ?: 0
        }

    private suspend fun loadHasInvalidVouchers(checkout: CheckoutData): TransferResult =
        runAsyncOutcome {
            val vouchers = checkout.voucherCollection?.vouchers.orEmpty()
            // A voucher counts as invalid only when its validationIssues list exists and is
            // non-empty.
            vouchers.any { it.validationIssues?.isNotEmpty() == true }
        }

    suspend fun CheckoutData.loadPromoState(): CheckoutState.VoucherState {
        if (options.couponingSupported.not()) {
            return CheckoutState.VoucherState.GoneVoucherState
        }

        val counts = runPair(
            { loadNonCouponCount(this) },
            { loadHasInvalidVouchers(this) },
        )

        val voucherState: TransferResult = when (counts) {
            is TransferResult.Success -> try {
                // The casts throw if the paired data does not hold an Int and a Boolean, and the
                // catch turns that into a failure.
                val (nonCouponCount, hasInvalidVouchers) = counts.data as Pair<*, *>
                TransferResult.success(
                    if (nonCouponCount as Int > 0) {
                        CheckoutState.VoucherState.DefinedVoucherState(
                            numberOfVouchers = nonCouponCount,
                            hasInvalidVouchers = hasInvalidVouchers as Boolean,
                        )
                    } else {
                        CheckoutState.VoucherState.UndefinedVoucherState
                    },
                )
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(counts.status, counts.error)
        }

        return try {
            when (voucherState) {
                is TransferResult.Success -> voucherState.data as CheckoutState.VoucherState
                is TransferResult.Failure -> CheckoutState.VoucherState.UndefinedVoucherState
            }
        } catch (e: Exception) {
            TransferResult.failure(e)
            CheckoutState.VoucherState.UndefinedVoucherState
        }
    }
}
