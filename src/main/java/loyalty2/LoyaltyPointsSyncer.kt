/*
 * Syncs loyalty points and then campaign data, running every step on the injected dispatcher and
 * returning a TransferResult. Points data is read and then fetched, and that result decides which
 * campaign fetch runs. The fetched campaign's last booklet is saved back through the points
 * repository. A failure at any step skips the later steps and keeps its status and error, and
 * exceptions from the campaign fetch or the save become failures.
 */
package loyalty2

import app.concurrent2.flatMapIfSuccess
import app.concurrent2.fromException
import app.concurrent2.success
import app.dispatchers.TransferResult
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import loyalty.LoyaltyPointsDataRepository
import loyaltypoints.campaign.LoyaltyPointsCampaignRepository

class LoyaltyPointsSyncer(
    private val dispatcher: CoroutineDispatcher,
    private val pointsRepository: LoyaltyPointsDataRepository,
    private val campaignRepository: LoyaltyPointsCampaignRepository,
) {

    suspend fun syncLoyaltyPoints(): TransferResult = withContext(dispatcher) {
        val pointsResult = pointsRepository
            .getLoyaltyPointsData()
            .flatMapIfSuccess<Any?> { pointsRepository.fetchPoints() }
        val campaignResult = when (pointsResult) {
            is TransferResult.Success -> try {
                // The cast sits inside the try, so a successful result of another type becomes a
                // failure via fromException instead of escaping the coroutine.
                if ((pointsResult.data as LoyaltyPointsRepositoryData).isCampaignWithoutId()) campaignRepository.fetchAllCampaignData() else campaignRepository.fetchCampaignDataFresh()
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(pointsResult.status, pointsResult.error)
        }
        when (campaignResult) {
            is TransferResult.Success -> try {
                // A save that throws becomes a failure, so a success is only returned after the
                // booklet data was stored.
                TransferResult.success(saveBooklet(campaignResult.data as LoyaltyPointsCampaignData))
            } catch (e: Exception) {
                TransferResult.fromException(e)
            }
            is TransferResult.Failure -> TransferResult.Failure(campaignResult.status, campaignResult.error)
        }
    }

    /**
     * isCampaignActive is true whenever a campaign is set. The campaign data is returned unchanged.
     */
    private suspend fun saveBooklet(data: LoyaltyPointsCampaignData) = data.also {
        // Only the last booklet is stored. With no booklets, points is 0 and pointsPerBooklet
        // is null.
        val booklet = data.booklets.lastOrNull()
        // If booklets exist but campaign is null, the last booklet's values are still stored, with
        // isCampaignActive false.
        pointsRepository.saveLoyaltyPoints(
            LoyaltyPointsRepositoryData(
                loyaltyPointsId = data.loyaltyPointsId,
                points = booklet?.collectedPoints ?: 0,
                pointsPerBooklet = booklet?.pointLimit,
                isCampaignActive = data.campaign != null,
            ),
        )
    }
}
