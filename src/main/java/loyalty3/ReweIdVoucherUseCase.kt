package loyalty3

import app.concurrent2.failure
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.network3.AsyncFetcher
import app.prirono.UserLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The customer's id voucher for the scan-and-go cart, as CartBenefitsUseCase and
 * LoyaltyPointsUseCase hand theirs: the loaded user's id goes to the cart; without one nothing is
 * sent. The result carries Unit.
 */
class ReweIdVoucherUseCase(
    private val main: CoroutineDispatcher,
    private val userLoader: UserLoader,
    private val cartRepository: AsyncFetcher
) {
    suspend fun update(): TransferResult =
        withContext(main) {
            when (val result = userLoader() as TransferResult) {
                is TransferResult.Success -> try {
                    (result.data as? String)?.let { cartRepository.fetch(it) }
                    TransferResult.success(Unit)
                } catch (e: Exception) {
                    TransferResult.failure(e)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }
        }
}
