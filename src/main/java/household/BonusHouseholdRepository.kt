package household

import app.dispatchers.TransferResult

/**
 * The bonus household the user belongs to.
 */
interface BonusHouseholdRepository {
    suspend fun fetch(): TransferResult
}
