/*
 * Holds one JSON record: only subjectBestBefore may be null, and the other three strings are
 * required.
 */
package de.mineto.app.repository.lantedex.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLanteDex(
    val subjectBestBefore: String?,
    val subjectProduct: String,
    val subjectReason: String,
    val recallUrl: String
)
