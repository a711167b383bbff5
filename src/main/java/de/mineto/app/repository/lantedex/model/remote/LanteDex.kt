/*
 * Holds one recall entry read from JSON; subjectBestBefore is optional, the other three text
 * fields are required, and Moshi maps it through LanteDexJsonAdapter.
 */
package de.mineto.app.repository.lantedex.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LanteDex(
    @Json(name = "subjectBestBefore")
    val subjectBestBefore: String?,
    @Json(name = "subjectProduct")
    val subjectProduct: String,
    @Json(name = "subjectReason")
    val subjectReason: String,
    @Json(name = "recallUrl")
    val recallUrl: String
)
