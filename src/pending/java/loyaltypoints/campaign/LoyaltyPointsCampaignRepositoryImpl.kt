package loyaltypoints.campaign

import app.concurrent2.flatMap
import app.concurrent2.map
import app.concurrent2.mapIfSuccess
import app.dispatchers.TransferResult
import app.loyalty.LoyaltyPointsStorage
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import loyaltypoints.remote.LoyaltyPointsCampaignRemote
import viewmodel.BonusViewModel

class LoyaltyPointsCampaignRepositoryImpl(
    private val loyaltyPointsCampaignDataRemote: LoyaltyPointsCampaignRemote,
    private val labeledPointsLocal: LoyaltyPointsStorage,
    private val signOnSessionProvider: BonusViewModel
) : LoyaltyPointsCampaignRepository {

    override suspend fun fetchAllCampaignData(): TransferResult<LoyaltyPointsCampaignData> = signOnSessionProvider.runAction {
        loyaltyPointsCampaignDataRemote.loadCampaignData()
            .flatMap { attachPointsToCampaign(it) }
    }

    /**
     * The same point sync as fetchAllCampaignData, applied to the refreshed remote data.
     */
    override suspend fun fetchCampaignDataFresh(): TransferResult<LoyaltyPointsCampaignData> = signOnSessionProvider.runAction {
        loyaltyPointsCampaignDataRemote.refreshCampaignData()
            .flatMap { attachPointsToCampaign(it) }
    }

    private suspend fun attachPointsToCampaign(data: LoyaltyPointsCampaignData): TransferResult<LoyaltyPointsCampaignData> {
        return attachLabeledPoints(data.booklets).map { labeledBooklets ->
            data.copy(booklets = labeledBooklets)
        }
    }

    private suspend fun attachLabeledPoints(booklets: List<LoyaltyPointsCampaignData.Booklet>): TransferResult<List<LoyaltyPointsCampaignData.Booklet>> {
        val bookletLabeledPointsList = booklets.map { it.labeledPoints }

        // Entry i of the synced list replaces the points of booklet i, so it needs at least one
        // entry per booklet.
        return syncLabeledPoints(bookletLabeledPointsList).map { updatedBookletLabeledPointsList ->
            booklets.mapIndexed { index, booklet ->
                booklet.copy(
                    labeledPoints = updatedBookletLabeledPointsList[index]
                )
            }
        }
    }

    /**
     * Subtracts the locally stored values from [labeledPoints] and replaces the local storage with the result
     */
    private suspend fun syncLabeledPoints(labeledPoints: List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>): TransferResult<List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>> {
        val localLabeledPoints = labeledPointsLocal.getLabeledPoints()
            .mapIfSuccess { emptyList() }

        // Points are matched by position, so list order must stay stable between calls. For
        // example, remote amount 10 and total 50 against local amount 4 and total 20 gives amount
        // 6 and total 30. Indexes past the end of the local list keep the remote values.
        val diff = localLabeledPoints.map { localPoints ->
            labeledPoints.mapIndexed { index, points ->
                if (localPoints.size <= index) {
                    // if the local does not have the value use the remote value
                    points.copy(
                        amount = points.amount,
                        total = points.total
                    )
                } else {
                    // otherwise calculate the delta
                    points.copy(
                        amount = points.amount - localPoints[index].amount,
                        total = points.total - localPoints[index].total
                    )
                }
            }
        }

        // The local list is cleared before the diff is saved, and the save only runs once the
        // clear succeeds.
        return diff.flatMap { localDiffPoints ->
            labeledPointsLocal.clear().flatMap {
                labeledPointsLocal.saveLabeledPoints(localDiffPoints)
            }
        }
    }
}
