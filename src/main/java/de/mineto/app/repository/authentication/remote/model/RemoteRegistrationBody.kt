/*
 * Registration request body that carries the customer type, salutation, names, email and password.
 * The two nested enums are written by their @Json names.
 */
package de.mineto.app.repository.authentication.remote.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteRegistrationBody(
    @Json(name = "customerType") val customerType: RemoteCustomerType,
    @Json(name = "salutation") val salutation: RemoteSalutation,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "email") val email: String,
    @Json(name = "password") val password: String
) {
    @JsonClass(generateAdapter = false)
    enum class RemoteCustomerType {
        @Json(name = "PERSONAL") PERSONAL,
        @Json(name = "BUSINESS") BUSINESS
    }

    @JsonClass(generateAdapter = false)
    enum class RemoteSalutation(val value: String) {
        @Json(name = "MR") MR("MR"),
        @Json(name = "MRS") MRS("MRS"),
        @Json(name = "") NONE("")
    }
}
