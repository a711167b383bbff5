/*
 * Holds one suggestion as it arrives in JSON: image URL and title strings plus two nested records
 * of string fields, all non-null, each given a Moshi-generated adapter.
 */
package de.mineto.app.repository.shoppinglist.suggestion.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteSuggestion(
    val imageURL: String,
    val rawValues: RawValues,
    val title: String,
    val tr: Tr
) {
    @JsonClass(generateAdapter = true)
    data class RawValues(
        val articleId: String,
        val categoryId: String,
        val nan: String,
        val productId: String
    )

    @JsonClass(generateAdapter = true)
    data class Tr(
        val id: String,
        val merchantName: String,
        val merchantType: String,
        val name: String,
        val price: String,
        val savingsAmount: String,
        val savingsPercent: String
    )


}
