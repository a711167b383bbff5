/*
 * Wraps a response payload of any type together with an optional error list.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CollectionOf<T>(val data: T, val errors: List<ResponseError>? = null)
