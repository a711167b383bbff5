/*
 * Loads remote benefits for employees on the main context and, when the loaded value is a
 * RenleFenDataDto, passes its json to the cart fetcher. Any exception becomes a failure, and a
 * repository failure keeps its status and error.
 */
package loyalty3

import app.concurrent2.failure
import app.concurrent2.success
import app.concurrent2.emptySuccess
import app.dispatchers.TransferResult
import app.network3.AsyncFetcher
import benefits.EmployeeBenefitsRepository
import cards.CardRequest
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class CartBenefitsUseCase(
    private val main: CoroutineContext,
    private val cartRepository: AsyncFetcher,
    private val renleFenDataRepository: EmployeeBenefitsRepository
) {
    suspend fun updateRenleFen(isEmployee: Boolean): TransferResult =
        withContext(main) {
            // Non-employees get an empty success without any repository call.
            if (!isEmployee) return@withContext emptySuccess()

            when (val result = renleFenDataRepository.loadRemoteBenefits()) {
                is TransferResult.Success -> try {
                    // A value that is not a CardRequest makes this cast throw, and the catch below
                    // returns that as a failure.
                    val data = result.data as CardRequest
                    // Other CardRequest kinds still end in a unit success without a cart fetch.
                    if (data is CardRequest.RenleFenDataDto) {
                        cartRepository.fetch(data.json)
                    }
                    TransferResult.success(Unit)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(
                    result.status,
                    result.error
                )
            }
        }
}
