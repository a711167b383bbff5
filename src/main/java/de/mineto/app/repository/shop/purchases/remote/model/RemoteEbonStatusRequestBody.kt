package de.mineto.app.repository.shop.purchases.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request Body for Ebon Status Change
 * @param isSubscribed Boolean to indicate if user wants to subscribe or unsubscribe from eBon
 * @param zenbevioDeleted Boolean to indicate if the eBon should also be deleted.
 */
@JsonClass(generateAdapter = true)
data class RemoteEbonStatusRequestBody(
    @Json(name = "isSubscribed") val isSubscribed: Boolean,
    @Json(name = "zenbevioDeleted") val zenbevioDeleted: Boolean?,
    @Json(name = "client") val client: String = "MOBILE"
)
