package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.JsonClass

/**
 * One row of a nutrition table: its label (may be missing) and value.
 */
@JsonClass(generateAdapter = true)
data class RemoteProductNutritionInfo(
    val label: String?,
    val value: String
)
