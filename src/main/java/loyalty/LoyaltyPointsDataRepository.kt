package loyalty

import app.dispatchers.TransferResult

/**
 * The user's loyalty points: the stored figures and a fresh fetch from the backend.
 */
interface LoyaltyPointsDataRepository {
    suspend fun getLoyaltyPointsData(): TransferResult

    suspend fun fetchPoints(): TransferResult
}
