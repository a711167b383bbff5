/*
 * Holds three integer limits read from the JSON keys firstname_length, lastname_length and
 * password_length. Moshi reads and writes it through its adapter, AuthValidationRulesJsonAdapter.
 */
package de.mineto.app.data.authentication.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthValidationRules(
    @Json(name = "firstname_length")
    val firstnameMaxLength: Int,
    @Json(name = "lastname_length")
    val lastnameMaxLength: Int,
    @Json(name = "password_length")
    val passwordMinLength: Int
)
