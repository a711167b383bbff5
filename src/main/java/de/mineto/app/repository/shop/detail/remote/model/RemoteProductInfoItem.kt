package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

/**
 * One entry of a product's info section: its title and text.
 */
@JsonClass(generateAdapter = true)
data class RemoteProductInfoItem(
    val title: String,
    val description: String
)
