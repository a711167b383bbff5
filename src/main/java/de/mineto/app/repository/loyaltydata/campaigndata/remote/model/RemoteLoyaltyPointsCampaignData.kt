/*
 * Moshi models for a remote loyalty points campaign response: an account id, a list of booklets,
 * an optional campaign and the next campaign start date held as a string. Booklets and campaigns
 * both reference Product, and each nested class is annotated for its own Moshi adapter.
 */
package de.mineto.app.repository.loyaltydata.campaigndata.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key loyaltyAccountId maps to the property loyaltyPointsId.
 */
@JsonClass(generateAdapter = true)
data class RemoteLoyaltyPointsCampaignData(
    @Json(name = "loyaltyAccountId") val loyaltyPointsId: String?,
    val booklets: List<Booklet>,
    val campaign: Campaign?,
    val nextCampaignStartDate: String?
) {
    @JsonClass(generateAdapter = true)
    data class Booklet(
        val title: String,
        val statusDescription: String,
        val status: String,
        val product: Product?,
        val collectedPoints: Int,
        val pointLimit: Int,
        val labeledPoints: LabeledPoints
    ) {
        @JsonClass(generateAdapter = true)
        data class LabeledPoints(val regular: Int, val optIn: Int)
    }

    @JsonClass(generateAdapter = true)
    data class Campaign(
        val title: String,
        val description: String,
        val overline: String,
        val imageUrl: String,
        val partner: Partner,
        val info: String,
        val products: List<Product>
    )

    /**
     * images and signets are star-projected lists, so Kotlin callers see their elements typed only
     * as Any?.
     */
    @JsonClass(generateAdapter = true)
    data class Product(
        val id: String,
        val title: String,
        val subtitle: String,
        val overline: String,
        val description: String,
        val images: List<*>,
        val signets: List<*>,
        val isAvailable: Boolean
    )

    @JsonClass(generateAdapter = true)
    data class Partner(
        val imageUrl: String?,
        val name: String,
        val url: String?
    )
}
