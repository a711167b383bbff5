/*
 * Immutable offer record that Moshi turns into a generated JSON adapter. If the JSON omits images,
 * it defaults to an empty list. CategoryInfo holds the category position and title.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Offer(
  val id: String,
  val cellType: CellType,
  val overline: String,
  val title: String,
  val grammatur: String,
  val images: List<String> = emptyList(),
  val categoryInfo: CategoryInfo,
  val priceData: PriceData,
  val detail:Detail,
  val rawValues:RawValue,
) {

  @JsonClass(generateAdapter = true)
  data class CategoryInfo(
    val categoryPosition: Int,
    val categoryTitle: String
  )

}
