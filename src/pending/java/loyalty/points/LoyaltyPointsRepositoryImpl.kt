package loyalty.points

import app.dispatchers.TransferResult
import app.loyalty.local.LoyaltyPointsLocalRepository
import app.loyalty.repository.LoyaltyPointsRepository
import app.result.fromException
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import loyaltydomain.LoyaltyPointsDataRepository
import profile.UserProfileStore

/**
 * Loyalty points repository backed by a local store and a remote source.
 * Successful local changes are passed on to the shop state.
 */
class LoyaltyPointsRepositoryImpl(
    private val local: LoyaltyPointsLocalRepository,
    private val remote: LoyaltyPointsRepository,
    private val shopStateProvider: UserProfileStore
) : LoyaltyPointsDataRepository {

    override suspend fun getLocalPoints(): TransferResult<LoyaltyPointsRepositoryData> {
        return local.getLoyaltyPointsData()
    }

    /**
     * Clears the locally stored points. On success the shop state is told there are no redeemable
     * points. An exception from that update becomes a failed result instead of being thrown.
     */
    override suspend fun refreshPoints(): TransferResult<Unit> {
        return when (val result = local.deleteLoyaltyPoints()) {
            is TransferResult.Success -> try {
                shopStateProvider.updateUserData(hasRedeemablePoints = false)
                result
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.exception)
        }
    }

    override suspend fun saveLoyaltyPoints(
        loyaltyPoints: LoyaltyPointsRepositoryData
    ): TransferResult<LoyaltyPointsRepositoryData> {
        return when (val result = local.saveLoyaltyPoints(loyaltyPoints)) {
            is TransferResult.Success -> try {
                // The flag comes from the data returned by the local save, not from the argument
                // passed in.
                shopStateProvider.updateUserData(hasRedeemablePoints = result.data.isRedeemable)
                result
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.exception)
        }
    }

    override suspend fun fetchRemotePoints(): TransferResult<LoyaltyPointsRepositoryData> {
        return when (val result = remote.loadLoyaltyPoints()) {
            is TransferResult.Success -> try {
                // Remote points are returned only after they are saved locally, so a failed save
                // fails the whole fetch.
                saveLoyaltyPoints(result.data)
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.error, result.exception)
        }
    }
}
