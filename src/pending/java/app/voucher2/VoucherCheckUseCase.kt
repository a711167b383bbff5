package app.voucher2

import app.concurrent2.failure
import app.concurrent2.mapIfFailureAsync
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.dispatchers.TransferResult.Erfolg
import app.dispatchers.TransferResult.Fehlgeschlagen
import app.servicecode.ServiceCodeValidator
import benefits.EmployeeBenefitsRepository
import benefitsdata.RenleFenData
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

    private suspend fun loadVoucherDetails(voucherCode: String): TransferResult<VoucherResult> {
        val selectedVoucherResultat = voucherRepository.getVoucher(shopStateProvider.getUserToken(), voucherCode)
        return when (selectedVoucherResultat) {
            is Erfolg -> try {
                val selectedVoucher = selectedVoucherResultat.actual
                val availableVouchersResultat = voucherRepository.getVouchers(shopStateProvider.getUserToken())
                when (availableVouchersResultat) {
                    is Erfolg -> try {
                        val availableVouchers = availableVouchersResultat.actual
                        // Only codes accepted by ServiceCodeValidator are registered with the
                        // benefits repository, and only after both voucher lookups succeeded. A
                        // failed lookup therefore never records the code.
                        if (ServiceCodeValidator.istGueltig(voucherCode)) {
                            registerVoucherUse(voucherCode)
                        }
                        TransferResult.success(VoucherResult.Success(selectedVoucher, availableVouchers))
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                    is Fehlgeschlagen -> Fehlgeschlagen(availableVouchersResultat.exception, availableVouchersResultat.fehler)
                }
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is Fehlgeschlagen -> Fehlgeschlagen(selectedVoucherResultat.exception, selectedVoucherResultat.fehler)
        }
    }

    private suspend fun registerVoucherUse(voucherCode: String) {
        renleFenDataRepository.update(
            RenleFenData.Code(voucherCode)
        )
    }

    suspend fun checkVoucher(voucherCode: String) = withContext(io) {
        // Any failed load becomes VoucherResult.Failure with a message.
        loadVoucherDetails(voucherCode).mapIfFailureAsync { errorResultDataWrapper ->
            // Falls back to a generic message when the error carries no text
            val errorMessage = errorResultDataWrapper.fehler.details?.error?.message ?: "Gutschein ungültig"
            VoucherResult.Failure(errorMessage)
        }
    }
}
