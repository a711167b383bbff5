/*
 * Holds an optional numeric status code read from a response extension object.
 */
package de.mineto.app.remote.response

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Extension(val statusCode: Int?)
