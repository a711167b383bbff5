package de.mineto.app.repository.shop.common.remote.model

import com.squareup.moshi.JsonClass

/**
 * The term a product search ran with; required, as its adapter reads it.
 */
@JsonClass(generateAdapter = true)
data class RemoteProductSearch(
    val term: RemoteProductSearchTerm
)
