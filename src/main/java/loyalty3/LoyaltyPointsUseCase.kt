/*
 * For logged-in users, loads loyalty points data, chains fetchPoints onto that result through
 * flatMapIfSuccess, and wraps the value in a LoyaltyPointsState. loadLoyaltyPoints runs on the
 * main context and hands that state to applyLoyaltyPoints, which passes a Data state's
 * loyaltyPointsId to the cart fetcher. Cast errors and cart fetch exceptions become failures.
 * Repository failures are rebuilt with the same status and error.
 */
package loyalty3

import app.concurrent2.failure
import app.concurrent2.flatMapIfSuccess
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.success
import app.concurrent2.emptySuccess
import app.dispatchers.TransferResult
import app.network3.AsyncFetcher
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import kotlin.coroutines.CoroutineContext

class LoyaltyPointsUseCase(
    private val main: CoroutineContext,
    private val cartRepository: AsyncFetcher,
    private val loyaltyPointsDataRepository: LoyaltyPointsDataRepository
) {
    /**
     * Empty makes applyLoyaltyPoints return at once, while Data carries the record whose id goes
     * to the cart.
     */
    sealed class LoyaltyPointsState {
        data object Empty : LoyaltyPointsState()
        data class Data(val data: LoyaltyPointsRepositoryData) : LoyaltyPointsState()
    }

    suspend fun loadLoyaltyPoints(isLoggedIn: Boolean): TransferResult =
        withContext(main) {
            // Logged-out users get an empty success and no repository call.
            if (!isLoggedIn) return@withContext emptySuccess()

            val result = fetchLoyaltyPoints()
                .mapIfSuccessAsync { LoyaltyPointsState.Empty }
            when (result) {
                is TransferResult.Success -> try {
                    // A success value that is not a LoyaltyPointsState makes this cast throw, and
                    // the catch turns that into a failure.
                    applyLoyaltyPoints(result.data as LoyaltyPointsState)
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

    private suspend fun fetchLoyaltyPoints(): TransferResult {
        val result = loyaltyPointsDataRepository
            .getLoyaltyPointsData()
            .flatMapIfSuccess<Any?> { loyaltyPointsDataRepository.fetchPoints() }
        return when (result) {
            is TransferResult.Success -> try {
                // The chained value must be a LoyaltyPointsRepositoryData. Any other value,
                // including null, throws here and is returned as a failure.
                TransferResult.success(LoyaltyPointsState.Data(result.data as LoyaltyPointsRepositoryData))
            } catch (e: Exception) {
                TransferResult.failure(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(
                result.status,
                result.error
            )
        }
    }

    private suspend fun applyLoyaltyPoints(state: LoyaltyPointsState) {
        if (state !is LoyaltyPointsState.Data) return
        // A null loyaltyPointsId skips the cart fetch, so the call ends without error.
        state.data.loyaltyPointsId?.let { id ->
            cartRepository.fetch(id)
        }
    }
}
