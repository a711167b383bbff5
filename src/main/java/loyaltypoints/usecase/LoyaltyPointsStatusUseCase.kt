/*
 * Reads the stored loyalty points data on the injected dispatcher and maps it to the ScanState of
 * the card's points counter. Redeemable data yields its points and booklet size, and
 * non-redeemable data yields NotCollecting. A trailing lambda keyed on error status turns
 * authorization, user and not-found statuses into NotCollecting and any other status into Error.
 */
package loyaltypoints.usecase

import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.fromException
import app.concurrent2.success
import app.scan.state.ScanState
import app.dispatchers.ErrorType
import app.dispatchers.TransferResult

/**
 * Used to determine the loyaltyPoints counter state on user's loyalty card.
 *
 */
class LoyaltyPointsStatusUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val loyaltyPointsDataRepository: LoyaltyPointsDataRepository
) {

    suspend fun execute() =
        withContext(dispatcher) {
            val result = loyaltyPointsDataRepository.getLoyaltyPointsData()
            when (result) {
                is TransferResult.Success -> try {
                    // A failed cast or an exception in toStatus is caught and returned as a
                    // result.
                    TransferResult.success(toStatus(result.data as LoyaltyPointsRepositoryData))
                } catch (ex: Exception) {
                    TransferResult.fromException(ex)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }.mapIfSuccessAsync { error ->
                when (error.status) {
                    ErrorType.AUTHORIZATION_ERROR,
                    ErrorType.USER_ERROR,
                    ErrorType.NOT_FOUND -> ScanState.NotCollecting
                    else -> ScanState.Error
                }
            }
        }

    /**
     * For example, redeemable data with 3 points and 10 per booklet gives Content(3, 10).
     */
    private fun toStatus(data: LoyaltyPointsRepositoryData): ScanState =
        when {
            !data.isRedeemable() -> ScanState.NotCollecting
            else -> ScanState.Content(data.points, data.pointsPerBooklet)
        }
}
