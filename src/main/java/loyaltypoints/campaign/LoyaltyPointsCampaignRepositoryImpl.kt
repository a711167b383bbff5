package loyaltypoints.campaign

import app.concurrent2.flatMapIfSuccess
import app.concurrent2.mapIfSuccessAsync
import app.concurrent2.mapSuccess
import app.dispatchers.TransferResult
import app.loyalty.LoyaltyPointsStorage
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData
import app.loyalty.mapper.LoyaltyPointsCampaignRepository as LoyaltyPointsCampaignRemote
import viewmodel.BonusViewModel

class LoyaltyPointsCampaignRepositoryImpl(
    private val loyaltyPointsCampaignDataRemote: LoyaltyPointsCampaignRemote,
    private val labeledPointsLocal: LoyaltyPointsStorage,
    private val signOnSessionProvider: BonusViewModel
) : LoyaltyPointsCampaignRepository {

    override suspend fun fetchAllCampaignData(): TransferResult = signOnSessionProvider.runAction {
        loyaltyPointsCampaignDataRemote.loadCampaignData()
            .flatMapIfSuccess<LoyaltyPointsCampaignData> { attachPointsToCampaign(it) }
    }

    /**
     * The same point sync as fetchAllCampaignData, applied to the refreshed remote data.
     */
    override suspend fun fetchCampaignDataFresh(): TransferResult = signOnSessionProvider.runAction {
        loyaltyPointsCampaignDataRemote.refreshCampaignData()
            .flatMapIfSuccess<LoyaltyPointsCampaignData> { attachPointsToCampaign(it) }
    }

    private suspend fun attachPointsToCampaign(data: LoyaltyPointsCampaignData): TransferResult {
        return attachLabeledPoints(data.booklets).mapSuccess<List<LoyaltyPointsCampaignData.Booklet>> { labeledBooklets ->
            data.copy(booklets = labeledBooklets)
        }
    }

    private suspend fun attachLabeledPoints(booklets: List<LoyaltyPointsCampaignData.Booklet>): TransferResult {
        val bookletLabeledPointsList = booklets.map { it.labeledPoints }

        // Entry i of the synced list replaces the points of booklet i, so it needs at least one
        // entry per booklet.
        return syncLabeledPoints(bookletLabeledPointsList).mapSuccess<List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>> { updatedBookletLabeledPointsList ->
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
    private suspend fun syncLabeledPoints(labeledPoints: List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>): TransferResult {
        val localLabeledPoints = labeledPointsLocal.getLabeledPoints()
            .mapIfSuccessAsync { emptyList<LoyaltyPointsCampaignData.Booklet.LabeledPoints>() }

        // Points are matched by position, so list order must stay stable between calls. For
        // example, remote regular 10 and opt-in 50 against local regular 4 and opt-in 20 gives
        // regular 6 and opt-in 30. Indexes past the end of the local list keep the remote values.
        val diff = localLabeledPoints.mapSuccess<List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>> { localPoints ->
            labeledPoints.mapIndexed { index, points ->
                if (localPoints.size <= index) {
                    // if the local does not have the value use the remote value
                    points.copy(
                        regularPoints = points.regularPoints,
                        optInPoints = points.optInPoints
                    )
                } else {
                    // otherwise calculate the delta
                    points.copy(
                        regularPoints = points.regularPoints - localPoints[index].regularPoints,
                        optInPoints = points.optInPoints - localPoints[index].optInPoints
                    )
                }
            }
        }

        // The local list is cleared before the diff is saved, and the save only runs once the
        // clear succeeds.
        return diff.flatMapIfSuccess<List<LoyaltyPointsCampaignData.Booklet.LabeledPoints>> { localDiffPoints ->
            labeledPointsLocal.clear().flatMapIfSuccess<Any?> {
                labeledPointsLocal.saveLabeledPoints(localDiffPoints)
            }
        }
    }
}
