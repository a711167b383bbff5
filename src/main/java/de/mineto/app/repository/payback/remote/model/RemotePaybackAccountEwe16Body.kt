/*
 * Request body with a single boolean optIn flag, serialized through Moshi.
 */
package de.mineto.app.repository.payback.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackAccountEwe16Body(val optIn: Boolean)
