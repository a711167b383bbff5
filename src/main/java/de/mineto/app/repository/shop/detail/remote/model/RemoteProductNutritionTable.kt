/*
 * A nutrition table with a title and the rows read from the JSON key "nutritionInfo".
 */
package de.mineto.app.repository.shop.detail.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductNutritionTable(
  val title: String,
  @Json(name = "nutritionInfo") val remoteNutritionInfo: List<RemoteProductNutritionInfo>
)
