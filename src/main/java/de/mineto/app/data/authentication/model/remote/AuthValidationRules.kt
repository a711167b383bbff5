/*
 * Holds three length limits read from JSON; the properties call the two name limits maxima and the
 * password limit a minimum.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class AuthValidationRules(

    @Json(name = "firstname_length")
    internal val firstnameMaxLength: Int,

    @Json(name = "lastname_length")
    internal val lastnameMaxLength: Int,

    @Json(name = "password_length")
    internal val passwordMinLength: Int
)
