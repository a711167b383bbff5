package loyaltypoints.campaign

import app.dispatchers.TransferResult

/**
 * The loyalty points campaign of the signed-in customer, with the booklets' labeled points synced
 * against the locally stored ones.
 */
interface LoyaltyPointsCampaignRepository {

    /** Registers the customer for the campaign while loading it. */
    suspend fun fetchAllCampaignData(): TransferResult

    /** Loads the campaign without registering. */
    suspend fun fetchCampaignDataFresh(): TransferResult
}
