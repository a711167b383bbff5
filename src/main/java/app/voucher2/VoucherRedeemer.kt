/*
 * Redeems a voucher code for the current user and then returns the refreshed voucher list, running
 * on the given dispatcher. Both repository calls use the profile store's token, and the list is
 * fetched only after the redemption succeeds. For a code that ServiceCodeValidator accepts, cached
 * benefits are loaded before the list is returned.
 */
package app.voucher2

import app.concurrent2.failure
import app.concurrent2.success
import app.coupons3.Voucher
import app.dispatchers.TransferResult
import app.dispatchers.TransferResult.Success as Erfolg
import app.dispatchers.TransferResult.Failure as Fehlgeschlagen
import app.servicecode.ServiceCodeValidator
import benefits.EmployeeBenefitsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import vouchers.VoucherRepository

class VoucherRedeemer(
    private val dispatcher: CoroutineDispatcher,
    private val voucherRepository: VoucherRepository,
    private val renleFenDataRepository: EmployeeBenefitsRepository,
    private val shopStateProvider: UserProfileStore
) {
    suspend fun redeemVoucher(voucherCode: String): TransferResult = withContext(dispatcher) {
        val redeemResultat = voucherRepository.redeemVoucher(shopStateProvider.getUserToken(), voucherCode)
        when (redeemResultat) {
            is Erfolg -> {
                try {
                    redeemResultat.data
                    // An exception thrown by this fetch is caught by the outer catch, and a failed
                    // list cast is caught by the inner one; both yield TransferResult.failure.
                    val getAvailableVouchersResultat = voucherRepository.getVouchers(shopStateProvider.getUserToken())
                    when (getAvailableVouchersResultat) {
                        is Erfolg -> {
                            try {
                                @Suppress("UNCHECKED_CAST")
                                val currentAvailableVouchers = getAvailableVouchersResultat.data as List<Voucher>
                                if (ServiceCodeValidator.isValid(voucherCode)) {
                                    renleFenDataRepository.loadCachedBenefits()
                                }
                                // The success payload is the bare voucher list, unlike
                                // checkVoucher, which pairs the list with the selected voucher.
                                TransferResult.success(currentAvailableVouchers)
                            } catch (e: Exception) {
                                TransferResult.failure(e)
                            }
                        }
                        is Fehlgeschlagen -> Fehlgeschlagen(getAvailableVouchersResultat.status, getAvailableVouchersResultat.error)
                    }
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
            }
            is Fehlgeschlagen -> Fehlgeschlagen(redeemResultat.status, redeemResultat.error)
        }
    }
}
