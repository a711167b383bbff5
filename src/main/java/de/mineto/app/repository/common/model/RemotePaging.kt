/*
 * Four required integer paging values, read and written as a JSON object through the Moshi adapter
 * class for this type.
 */
package de.mineto.app.repository.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaging(
    val objectsPerPage: Int,
    val currentPage: Int,
    val pageCount: Int,
    val objectCount: Int
)
