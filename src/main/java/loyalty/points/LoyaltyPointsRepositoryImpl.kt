/*
 * Keeps loyalty points in a local store, loads them from a remote source and copies whether they
 * are redeemable into the privacy settings of the user profile store. fetchPoints hands remote
 * data to saveLoyaltyPoints, which saves it locally and then sets the redeemable flag;
 * refreshPoints clears local data and resets the flag. Any failure keeps its status and error.
 */
package loyalty.points

import app.dispatchers.TransferResult
import app.loyalty.local.LoyaltyPointsLocalRepository
import app.loyalty.repository.LoyaltyPointsRepository
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import loyalty.LoyaltyPointsDataRepository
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

    /**
     * Answers from the local store only; the remote source is read only by fetchPoints.
     */
    override suspend fun getLoyaltyPointsData(): TransferResult {
        return local.getLoyaltyPointsData()
    }

    suspend fun refreshPoints(): TransferResult {
        return when (val result = local.clearLoyaltyPointsData()) {
            is TransferResult.Success -> try {
                // Cleared data holds no redeemable points, so the flag goes to false; if this
                // update throws, the caller gets a failure even though the local clear succeeded.
                updateRedeemablePoints(false)
                result
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    override suspend fun saveLoyaltyPoints(
        loyaltyPoints: LoyaltyPointsRepositoryData
    ): TransferResult {
        return when (val result = local.saveLoyaltyPointsData(loyaltyPoints)) {
            is TransferResult.Success -> try {
                // The success payload is cast to LoyaltyPointsRepositoryData; a failed cast or a
                // failed profile update is caught below and turned into a failure result.
                updateRedeemablePoints((result.data as LoyaltyPointsRepositoryData).isRedeemable())
                result
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    override suspend fun fetchPoints(): TransferResult {
        return when (val result = remote.loadLoyaltyPoints()) {
            is TransferResult.Success -> try {
                // The result returned is that of the local save, so a remote success still ends as
                // a failure when saving or the flag update fails; the catch here covers a failed
                // cast of the remote payload.
                saveLoyaltyPoints(result.data as LoyaltyPointsRepositoryData)
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(result.status, result.error)
        }
    }

    /** The shop state's loyalty points flag; the other privacy flags keep their values. */
    private suspend fun updateRedeemablePoints(hasRedeemablePoints: Boolean) {
        val privacy = shopStateProvider.privacySettings
        shopStateProvider.updateUserData(
            privacy.isSubscribedForBonus,
            privacy.isSubscribedForBonusAccountSharing,
            privacy.isSubscribedForEbon,
            hasRedeemablePoints,
            privacy.hasPersonalizationConsent,
        )
    }
}
