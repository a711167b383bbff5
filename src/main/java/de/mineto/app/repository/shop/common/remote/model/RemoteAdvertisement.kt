/*
 * Holds an advertisement reference from JSON as two required strings, source and id.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAdvertisement(
    val source: String,
    val id: String
)
