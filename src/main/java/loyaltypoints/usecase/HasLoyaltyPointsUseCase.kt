/*
 * Reads the stored loyalty points data on the injected dispatcher and reduces it to a
 * LoyaltyPointsUserState saying whether a usable loyalty points id exists. Repository failures
 * keep their status and error, and exceptions while reading the data become a result instead of
 * being thrown.
 */
package loyaltypoints.usecase

import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.fromException
import app.concurrent2.success
import app.scan.state.LoyaltyPointsUserState
import app.dispatchers.TransferResult

/**
 * Used to determine whether the user has a loyalty points id.
 *
 */
class HasLoyaltyPointsUseCase(
    private val dispatcher: CoroutineDispatcher,
    private val loyaltyPointsDataRepository: LoyaltyPointsDataRepository
) {

    suspend fun execute() =
        withContext(dispatcher) {
            val result = loyaltyPointsDataRepository.getLoyaltyPointsData()
            when (result) {
                is TransferResult.Success -> try {
                    // A data object of another type throws here, and the catch below turns that
                    // into a result.
                    val data = result.data as LoyaltyPointsRepositoryData
                    // Null, empty or whitespace-only ids all count as missing; for example "  "
                    // gives false.
                    val hasLoyaltyPointsId = !data.loyaltyPointsId.isNullOrBlank() && !data.loyaltyPointsId.isNullOrEmpty()
                    TransferResult.success(LoyaltyPointsUserState(hasLoyaltyPointsId))
                } catch (ex: Exception) {
                    TransferResult.fromException(ex)
                }
                is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
            }.mapIfSuccessAsync { LoyaltyPointsUserState(false) }
        }
}
