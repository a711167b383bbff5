package app.loyalty.repository

import connectivity.ConnectivityProvider
import app.dispatchers.TransferResult
import app.loyalty.api2.LoyaltyPointsApi
import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success
import viewmodel.BonusViewModel
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.remote.RemoteLoyaltyPointsData
import de.mineto.app.data.loyaltydata.loyaltypointsdata.model.repository.LoyaltyPointsRepositoryData

/**
 * Nothing is cached here, so each loadLoyaltyPoints call goes to remoteSource.
 */
class LoyaltyPointsRepository(
    private val remoteSource: LoyaltyPointsApi,
    private val signOnSessionProvider: BonusViewModel,
    private val connectivityProvider: ConnectivityProvider
) {

    /**
     * Method that gets the current loyalty points of the user from the remote source
     *
     * @return
     * On a successful response the mapped [LoyaltyPointsRepositoryData] wrapped as success
     * On a failed response or a failed mapping the error wrapped as error
     */
    suspend fun loadLoyaltyPoints() = connectivityProvider.runIfConnected {
        signOnSessionProvider.runAction {
            // The when must cover every result; a failed fetch skips mapping and is passed on as a
            // new Failure with the same status and error.
            when(val fetchResult = TransferResult.safeApiCall {
                remoteSource.getLoyaltyPoints()
            }) {
                is TransferResult.Success -> {
                    // Mapping runs only after a successful fetch and sits inside try, so a mapping
                    // exception comes back as an error result instead of escaping
                    // loadLoyaltyPoints.
                    try {
                        TransferResult.success(
                            map(
                                remoteLoyaltyPointsData = fetchResult.data as RemoteLoyaltyPointsData
                            )
                        )
                    } catch (e: Exception) {
                        TransferResult.failure(e)
                    }
                }
                is TransferResult.Failure -> TransferResult.Failure(fetchResult.status, fetchResult.error)
            }
        }
    }

    private companion object {

        /**
         * Method that maps the [RemoteLoyaltyPointsData] to a simplified [LoyaltyPointsRepositoryData] class
         */
        fun map(
            remoteLoyaltyPointsData: RemoteLoyaltyPointsData
        ) = LoyaltyPointsRepositoryData(
            loyaltyPointsId = remoteLoyaltyPointsData.loyaltyPointsId,
            points = remoteLoyaltyPointsData.points,
            pointsPerBooklet = remoteLoyaltyPointsData.pointsPerBooklet,
            isCampaignActive = remoteLoyaltyPointsData.campaignActive
        )

    }
}
