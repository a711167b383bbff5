/*
 * Moshi-generated data holder whose tags and contents default to empty lists, while pitchIn and
 * nutriScore may be null.
 */
package de.mineto.app.repository.offer.model.offer

import com.squareup.moshi.JsonClass
import de.mineto.app.data.shop.product.NutriScore

@JsonClass(generateAdapter = true)
data class Detail(
    val pitchIn: String?,
    val tags: List<String> = emptyList(),
    val contents: List<Content> = emptyList(),
    val nutriScore: NutriScore?,
    val biocide: Boolean
)
