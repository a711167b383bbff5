/*
 * Holds a loyalty-points campaign as plain immutable data: an optional points id, a list of
 * booklets, an optional campaign with its partner and products, and an optional next start date. A
 * booklet can point to a Product, which is the same type the campaign lists.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.repository.model

import com.squareup.moshi.JsonClass

data class LoyaltyPointsCampaignData(
    val loyaltyPointsId: String?,
    val booklets: List<Booklet>,
    val campaign: Campaign?,
    val nextCampaignStartDate: String?
) {

    /**
     * One booklet's progress. collectedPoints and pointLimit are plain Ints with no range check
     * here.
     */
    data class Booklet(
        val title: String,
        val statusDescription: String,
        val status: Status,
        val product: Product?,
        val collectedPoints: Int,
        val pointLimit: Int,
        val labeledPoints: LabeledPoints
    ) {
        /**
         * Only this nested class carries the JSON annotation. The two animated counts become 0
         * when the input leaves them out.
         */
        @JsonClass(generateAdapter = true)
        data class LabeledPoints(
            val regularPoints: Int,
            val animatedRegularPoints: Int = 0,
            val optInPoints: Int,
            val animatedOptInPoints: Int = 0
        )

        enum class Status {
            REDEEMED,
            COMPLETE,
            EXPIRED,
            INCOMPLETE,
            EMPTY
        }
    }

    data class Campaign(
        val title: String,
        val description: String,
        val overline: String,
        val imageUrl: String,
        val partner: Partner,
        val info: String,
        val products: List<Product>
    )

    data class Partner(
        val imageUrl: String?,
        val name: String,
        val url: String?
    )

    data class Product(
        val id: String,
        val title: String,
        val subtitle: String,
        val overline: String,
        val description: String,
        val images: List<Any>,
        val signets: List<Any>,
        val isAvailable: Boolean
    )
}
