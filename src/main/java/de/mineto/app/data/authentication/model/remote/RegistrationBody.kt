/*
 * Describes the JSON body of a registration request: six required, non-null fields, with customer
 * type and salutation limited to the nested enums and read and written by
 * RegistrationBodyJsonAdapter.
 */
package de.mineto.app.data.authentication.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RegistrationBody(
    @Json(name = "customerType")
    val customerType: CustomerType,
    @Json(name = "salutation")
    val salutation: Salutation,
    @Json(name = "firstName")
    val firstName: String,
    @Json(name = "lastName")
    val lastName: String,
    @Json(name = "email")
    val email: String,
    @Json(name = "password")
    val password: String
) {
    @JsonClass(generateAdapter = false)
    enum class CustomerType {
        @Json(name = "PERSONAL")
        PERSONAL,
        @Json(name = "BUSINESS")
        BUSINESS
    }

    @JsonClass(generateAdapter = false)
    enum class Salutation(val value: String) {
        @Json(name = "MR")
        MR("MR"),

        @Json(name = "MRS")
        MRS("MRS"),

        @Json(name = "")
        NONE("")
    }
}
