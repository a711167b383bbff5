/*
 * Transfers a voucher for the stored employee card and then clears the stored card data.
 * redeemVoucher loads the card from the benefits repository, and only an RenleFenDataDto is passed
 * to loadVoucher. loadVoucher takes the profile store's display name as the shop uid and calls the
 * voucher repository with the card code. After a successful voucher step the stored card is
 * cleared. checkError also clears it when the failure status is USER_ERROR, and other failures
 * leave it in place. Load and voucher failures keep their status and error, and thrown exceptions
 * become failures through fromException.
 */
package app.benefits.loading

import app.concurrent2.flatMapIfSuccess
import app.concurrent2.fromException
import app.concurrent2.mapToUnit
import app.concurrent2.success
import app.dispatchers.ErrorType
import app.transfer.model.Transfer
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import profile.UserProfileStore
import vouchers.VoucherRepository

class VoucherTransferUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val renleFenDataRepository: EmployeeBenefitsRepository,
    private val voucherRepository: VoucherRepository,
    private val shopStateProvider: UserProfileStore
) {
    suspend fun redeemVoucher(): Transfer<*> =
        withContext(dispatcher) {
            when (val loadedCardOutcome = renleFenDataRepository.loadRenleFenData()) {
                is Transfer.Success ->
                    try {
                        // Only an RenleFenDataDto triggers a voucher transfer.
                        // CardRequest.Other completes as success and leaves the stored data in
                        // place.
                        when (val card = loadedCardOutcome.data) {
                            is CardRequest.RenleFenDataDto ->
                                when (val voucherOutcome = loadVoucher(card)) {
                                    is Transfer.Success ->
                                        try {
                                            // The outcome of clearing becomes the result of
                                            // redeemVoucher, so a clear failure is reported even
                                            // though the voucher step succeeded.
                                            renleFenDataRepository.clearRenleFenData()
                                        } catch (e: Exception) {
                                            Transfer.fromException(e)
                                        }

                                    is Transfer.Failure ->
                                        Transfer.Failure(voucherOutcome.status, voucherOutcome.error)
                                }

                            is CardRequest.Other ->
                                Transfer.success(Unit)
                        }
                    } catch (e: Exception) {
                        // This also catches exceptions thrown from loadVoucher or checkError.
                        Transfer.fromException(e)
                    }

                is Transfer.Failure ->
                    Transfer.Failure(loadedCardOutcome.status, loadedCardOutcome.error)
            }
        }

    private suspend fun loadVoucher(card: CardRequest.RenleFenDataDto): Transfer<Unit> {
        // With no display name, no transfer is attempted and success is returned, so redeemVoucher
        // still goes on to clear the stored card.
        val shopUid = shopStateProvider.requireDisplayName() ?: return Transfer.success(Unit)
        val cardCode = card.cardCode
        // If the chain below yields null, the elvis turns it into success, which again leads to
        // the card being cleared.
        return voucherRepository.transferVoucher(shopUid, cardCode)
            .flatMapIfSuccess(::checkError)
            ?.mapToUnit()
            ?: Transfer.success(Unit)
    }

    /**
     * Always returns the failure it was given, so clearing on USER_ERROR does not change the
     * reported status or error.
     */
    private suspend fun checkError(failedTransferResult: Transfer.Failure): Transfer.Failure {
        if (failedTransferResult.status == ErrorType.USER_ERROR) {
            renleFenDataRepository.clearRenleFenData()
        }
        return failedTransferResult
    }
}
