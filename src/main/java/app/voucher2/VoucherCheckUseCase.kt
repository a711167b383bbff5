/*
 * Checks a voucher code for the current user. It fetches that voucher, then the user's full
 * voucher list, using the profile store's token for both, and wraps the pair in
 * VoucherResult.Success. A code that ServiceCodeValidator accepts is also saved as a benefit
 * record, but only after both fetches and casts succeed. Repository failures are rebuilt with
 * their status and error, and exceptions such as a failed cast become TransferResult.failure.
 * checkVoucher runs this flow on the io dispatcher and passes the result to mapIfSuccessAsync with
 * a lambda that builds VoucherResult.Failure from an error's message.
 */
package app.voucher2

import app.concurrent2.failure
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.coupons3.Voucher
import app.dispatchers.TransferResult.Success as Erfolg
import app.dispatchers.TransferResult.Failure as Fehlgeschlagen
import app.servicecode.ServiceCodeValidator
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import vouchers.VoucherRepository

class VoucherCheckUseCase(
    private val io: CoroutineDispatcher,
    private val voucherRepository: VoucherRepository,
    private val renleFenDataRepository: EmployeeBenefitsRepository,
    private val shopStateProvider: UserProfileStore
) {

    private suspend fun loadVoucherDetails(voucherCode: String): TransferResult {
        val selectedVoucherResultat = voucherRepository.getVoucher(shopStateProvider.getUserToken(), voucherCode)
        return when (selectedVoucherResultat) {
            is Erfolg -> try {
                // If this cast fails, the outer catch handles it, so the voucher list is never
                // requested.
                val selectedVoucher = selectedVoucherResultat.data as Voucher
                val availableVouchersResultat = voucherRepository.getVouchers(shopStateProvider.getUserToken())
                when (availableVouchersResultat) {
                    is Erfolg -> try {
                        @Suppress("UNCHECKED_CAST")
                        val availableVouchers = availableVouchersResultat.data as List<Voucher>
                        // An exception thrown while saving the benefit reaches the inner catch and
                        // turns the whole check into a failure, even though both fetches
                        // succeeded.
                        if (ServiceCodeValidator.isValid(voucherCode)) {
                            registerVoucherUse(voucherCode)
                        }
                        TransferResult.success(VoucherResult.Success(selectedVoucher, availableVouchers))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is Fehlgeschlagen -> Fehlgeschlagen(availableVouchersResultat.status, availableVouchersResultat.error)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is Fehlgeschlagen -> Fehlgeschlagen(selectedVoucherResultat.status, selectedVoucherResultat.error)
        }
    }

    private suspend fun registerVoucherUse(voucherCode: String) {
        renleFenDataRepository.saveBenefit(
            CardRequest.RenleFenDataDto(voucherCode)
        )
    }

    suspend fun checkVoucher(voucherCode: String) = withContext(io) {
        loadVoucherDetails(voucherCode).mapIfSuccessAsync { errorResultDataWrapper ->
            // Falls back to a generic message when the error carries no text
            val errorMessage = errorResultDataWrapper.error.errorDetails?.extensions?.message ?: "Gutschein ungültig"
            VoucherResult.Failure(errorMessage)
        }
    }
}
