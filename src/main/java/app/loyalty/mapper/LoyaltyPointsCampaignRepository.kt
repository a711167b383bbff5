/*
 * Fetches loyalty points campaign data from the remote API and converts it into the repository
 * model. Both public calls take the same path: the API call runs inside safeApiCall, and a Success
 * payload is cast and passed to mapCampaignData, which fans out to the booklet, campaign, partner,
 * product and labeled-points mappers. A Failure is passed on with its status and error. The API
 * source is the only state, so the calls need no set order.
 */
package app.loyalty.mapper

import app.concurrent2.failure
import app.concurrent2.safeApiCall
import app.concurrent2.success
import app.dispatchers.TransferResult
import app.loyalty.api.LoyaltyPointsApi
import de.mineto.app.repository.loyaltydata.campaigndata.remote.model.RemoteLoyaltyPointsCampaignData
import de.mineto.app.repository.loyaltydata.campaigndata.repository.model.LoyaltyPointsCampaignData

class LoyaltyPointsCampaignRepository(
    private val loyaltyPointsDataRemoteSource: LoyaltyPointsApi
) {
    /**
     * Status is converted by enum name with valueOf, so a remote status that matches no Status
     * constant exactly, case included, throws IllegalArgumentException; the public loaders catch
     * it and return a failure result. A null product stays null.
     */
    private fun mapBooklet(remoteBooklet: RemoteLoyaltyPointsCampaignData.Booklet): LoyaltyPointsCampaignData.Booklet {
        return LoyaltyPointsCampaignData.Booklet(
            title = remoteBooklet.title,
            statusDescription = remoteBooklet.statusDescription,
            status = LoyaltyPointsCampaignData.Booklet.Status.valueOf(remoteBooklet.status),
            product = remoteBooklet.product?.let { mapProduct(it) },
            collectedPoints = remoteBooklet.collectedPoints,
            pointLimit = remoteBooklet.pointLimit,
            labeledPoints = mapLabeledPoints(remoteBooklet.labeledPoints)
        )
    }

    /**
     * Partner goes straight to mapPartner with no null check, and products are mapped one by one
     * in order, so an empty remote list gives an empty list.
     */
    private fun mapCampaign(remoteCampaign: RemoteLoyaltyPointsCampaignData.Campaign): LoyaltyPointsCampaignData.Campaign {
        return LoyaltyPointsCampaignData.Campaign(
            title = remoteCampaign.title,
            description = remoteCampaign.description,
            overline = remoteCampaign.overline,
            imageUrl = remoteCampaign.imageUrl,
            partner = mapPartner(remoteCampaign.partner),
            info = remoteCampaign.info,
            products = remoteCampaign.products.map {
                mapProduct(it)
            }
        )
    }

    /**
     * Only regular and optIn are read, and the remote optIn count is stored as optInPoints.
     */
    private fun mapLabeledPoints(remoteLabeledPoints: RemoteLoyaltyPointsCampaignData.Booklet.LabeledPoints): LoyaltyPointsCampaignData.Booklet.LabeledPoints {
        // The remaining point categories keep their default values.
        return LoyaltyPointsCampaignData.Booklet.LabeledPoints(
            regularPoints = remoteLabeledPoints.regular,
            optInPoints = remoteLabeledPoints.optIn
        )
    }

    private fun mapPartner(remotePartner: RemoteLoyaltyPointsCampaignData.Partner): LoyaltyPointsCampaignData.Partner {
        return LoyaltyPointsCampaignData.Partner(
            imageUrl = remotePartner.imageUrl,
            name = remotePartner.name,
            url = remotePartner.url
        )
    }

    /**
     * Null entries are dropped from images and signets, so [a, null, b] becomes [a, b] and these
     * lists can be shorter than the remote ones.
     */
    private fun mapProduct(remoteProduct: RemoteLoyaltyPointsCampaignData.Product): LoyaltyPointsCampaignData.Product {
        return LoyaltyPointsCampaignData.Product(
            id = remoteProduct.id,
            title = remoteProduct.title,
            subtitle = remoteProduct.subtitle,
            overline = remoteProduct.overline,
            description = remoteProduct.description,
            images = remoteProduct.images.filterNotNull(),
            signets = remoteProduct.signets.filterNotNull(),
            isAvailable = remoteProduct.isAvailable
        )
    }

    /**
     * Every booklet is mapped in order, a missing campaign stays null, and the id and next start
     * date are copied unchanged.
     */
    private fun mapCampaignData(remoteData: RemoteLoyaltyPointsCampaignData): LoyaltyPointsCampaignData {
        return LoyaltyPointsCampaignData(
            loyaltyPointsId = remoteData.loyaltyPointsId,
            booklets = remoteData.booklets.map { mapBooklet(it) },
            campaign = remoteData.campaign?.let { mapCampaign(it) },
            nextCampaignStartDate = remoteData.nextCampaignStartDate
        )
    }

    suspend fun loadCampaignData(): TransferResult {
        // A Failure is rebuilt as a new Failure with the same status and error instead of being
        // returned as it is.
        return when (val result = TransferResult.safeApiCall {
            loyaltyPointsDataRemoteSource.registerLoyaltyPoints()
        }) {
            is TransferResult.Success -> {
                try {
                    // A Success payload of another type throws ClassCastException on this cast;
                    // that and any mapping exception become a failure result instead of
                    // propagating.
                    val campaignData = mapCampaignData(result.data as RemoteLoyaltyPointsCampaignData)
                    TransferResult.success(campaignData)
                } catch (error: Exception) {
                    TransferResult.failure(error)
                }
            }
            is TransferResult.Failure -> return TransferResult.Failure(
                status = result.status,
                error = result.error
            )
        }
    }

    /**
     * Same steps as loadCampaignData, but it calls the fetch endpoint instead of the register
     * endpoint.
     */
    suspend fun refreshCampaignData(): TransferResult {
        return when (val result = TransferResult.safeApiCall {
            loyaltyPointsDataRemoteSource.fetchLoyaltyPoints()
        }) {
            is TransferResult.Success -> {
                try {
                    val campaignData = mapCampaignData(result.data as RemoteLoyaltyPointsCampaignData)
                    TransferResult.success(campaignData)
                } catch (error: Exception) {
                    TransferResult.failure(error)
                }
            }
            is TransferResult.Failure -> return TransferResult.Failure(
                status = result.status,
                error = result.error
            )
        }
    }
}
