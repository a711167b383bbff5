package loyalty

import app.dispatchers.TransferResult
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData

/**
 * The user's loyalty points: the stored figures and a fresh fetch from the backend.
 */
interface LoyaltyPointsDataRepository {
    suspend fun getLoyaltyPointsData(): TransferResult

    suspend fun fetchPoints(): TransferResult

    suspend fun saveLoyaltyPoints(loyaltyPoints: LoyaltyPointsRepositoryData): TransferResult
}
