/*
 * Holds one product recommendation exactly as it appears in JSON, with each property bound to a
 * key of the same name. RemoteRecommendationJsonAdapter converts between this class and JSON.
 */
package de.mineto.app.repository.shop.recommendations.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.mineto.app.repository.shop.common.remote.model.RemoteProductAttributes

/**
 * Non-null properties must be present and non-null in the JSON, while nullable ones may be absent
 * or null.
 */
@JsonClass(generateAdapter = true)
data class RemoteRecommendation(
    @Json(name = "productId") val productId: String,
    @Json(name = "title") val title: String,
    @Json(name = "depositLabel") val depositLabel: String?,
    @Json(name = "imageURL") val imageURL: String,
    @Json(name = "attributes") val attributes: RemoteProductAttributes,
    @Json(name = "orderLimit") val orderLimit: Int?,
    @Json(name = "categories") val categories: List<String>?,
    @Json(name = "detailsViewRequired") val detailsViewRequired: Boolean,
    @Json(name = "articleId") val articleId: String,
    @Json(name = "listing") val listing: RemoteListing?,
)
