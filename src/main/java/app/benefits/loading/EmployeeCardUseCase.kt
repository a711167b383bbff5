/*
 * Checks an employee card code, asks the benefits repository to save it, and reports the outcome
 * as a Transfer, with all work run on the injected dispatcher. loadEmployeeCard runs the check and
 * the save inside runAsyncSuspend and then unwraps that wrapper. A failure is rebuilt with the
 * same status and error. A success's data is cast back to Transfer. removeEmployeeCard only
 * forwards to the repository's loadCachedBenefits on the same dispatcher.
 */
package app.benefits.loading

import app.concurrent2.fromException
import app.concurrent2.runAsyncSuspend
import app.concurrent2.success
import app.servicecode.ServiceCodeValidator
import app.dispatchers.TransferResult as Transfer
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class EmployeeCardUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val renleFenDataRepository: EmployeeBenefitsRepository
) {
    suspend fun loadEmployeeCard(code: String): Transfer =
        withContext(dispatcher) {
            // The block's own value is itself a Transfer, and it ends up as the data of the outer
            // result, which the let below unwraps back into a plain Transfer.
            Transfer.runAsyncSuspend {
                    // An invalid code throws here, before saveRenleFenData, so it is never
                    // stored.
                    require(ServiceCodeValidator.isValid(code)) { "Invalid employee card code!" }

                    // A save failure is copied into a new Failure, so the caller sees the
                    // repository's status and error unchanged.
                    when (
                        val cardRequestOutcome =
                            renleFenDataRepository.saveBenefit(
                                CardRequest.RenleFenDataDto(code)
                            )
                    ) {
                        is Transfer.Failure ->
                            Transfer.Failure(
                                cardRequestOutcome.status,
                                cardRequestOutcome.error
                            )
                        is Transfer.Success -> {
                            try {
                                // On a successful save the result carries the submitted code back
                                // to the caller.
                                Transfer.success(code)
                            } catch (e: Exception) {
                                Transfer.fromException(e)
                            }
                        }
                    }
                }
                .let { result ->
                    when (result) {
                        is Transfer.Failure -> Transfer.Failure(result.status, result.error)
                        is Transfer.Success ->
                            try {
                                // Any exception from this cast becomes a failure through
                                // fromException instead of leaving the coroutine.
                                result.data as Transfer
                            } catch (e: Exception) {
                                Transfer.fromException(e)
                            }
                    }
                }
        }

    /** Drops the stored card (the repository's loadCachedBenefits clears it). */
    suspend fun removeEmployeeCard(): Transfer =
        withContext(dispatcher) { renleFenDataRepository.loadCachedBenefits() }
}
