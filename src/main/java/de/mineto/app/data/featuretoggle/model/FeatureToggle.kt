/*
 * Holds a feature toggle read from JSON: an id and a status that must be present, plus optional
 * conditions whose zip code list defaults to empty.
 */
package de.mineto.app.data.featuretoggle.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureToggle(
    @Json(name = "id")
    val id: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "conditions")
    val conditions: Conditions?
) {
    @JsonClass(generateAdapter = true)
    data class Conditions(
        @Json(name = "zipCodes")
        val zipCodes: List<String>? = listOf()
    )

    companion object
}
