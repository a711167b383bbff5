/*
 * Holds a user record as Moshi maps it from JSON; id and type are optional and default to null,
 * while the other four strings are required.
 */
package de.mineto.app.data.user.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "id") val id: String? = null,
    @Json(name = "customerNumber") val customerNumber: String,
    @Json(name = "loginName") val loginName: String,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "type") val type: String? = null
)
