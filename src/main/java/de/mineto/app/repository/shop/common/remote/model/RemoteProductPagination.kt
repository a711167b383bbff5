/*
 * Carries four required integer paging counts that RemoteProductPaginationJsonAdapter converts to
 * and from JSON objects.
 */
package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteProductPagination(
    val objectsPerPage: Int,
    val currentPage: Int,
    val pageCount: Int,
    val objectCount: Int
)
