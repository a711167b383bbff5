/*
 * Holds the optional list of strings found under the JSON key organic.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteTags(
    @Json(name = "organic")
    val organic: List<String>?
)
