/*
 * Remote user profile with six required string fields and an optional salutation, decoded by
 * RemoteUserJsonAdapter.
 */
package de.mineto.app.repository.user.model.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteUser(
    val id: String,
    val customerNumber: String,
    val firstName: String,
    val lastName: String,
    val loginName: String,
    val type: String,
    val salutation: String?
)
