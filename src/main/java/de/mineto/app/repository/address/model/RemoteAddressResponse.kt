/*
 * Models the gateway's address query result for Moshi: a nullable data payload and a nullable
 * error list, exposed through the RemoteGatewayResponse contract with Data as the payload type.
 * Data wraps Addresses, which holds at most one invoice address and a list of delivery addresses,
 * all sharing the Address shape. Each nested class asks Moshi for a generated adapter.
 */
package de.mineto.app.repository.address.model

import de.mineto.app.remote.response.RemoteGatewayError
import de.mineto.app.remote.response.RemoteGatewayResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteAddressResponse(
  @Json(name = "data") override val data: Data?,
  @Json(name = "errors") override val errors: List<RemoteGatewayError>?
) : RemoteGatewayResponse<RemoteAddressResponse.Data> {
  @JsonClass(generateAdapter = true)
  data class Data(
    @Json(name = "addresses") val addresses: Addresses
  )

  /**
   * Either part may be absent, so callers must treat a null delivery list separately from an empty
   * one.
   */
  @JsonClass(generateAdapter = true)
  data class Addresses(
    @Json(name = "invoiceAddress") val invoiceAddress: Address?,
    @Json(name = "deliveryAddresses") val deliveryAddresses: List<Address>?
  )

  /**
   * Non-null properties such as id, street, zip and addressType must be present in the JSON, while
   * nullable ones may be missing; violations, when sent, maps string keys to string values.
   */
  @JsonClass(generateAdapter = true)
  data class Address(
    @Json(name = "id") val id: String,
    @Json(name = "version") val version: Int,
    @Json(name = "salutation") val salutation: String?,
    @Json(name = "firstName") val firstName: String,
    @Json(name = "lastName") val lastName: String,
    @Json(name = "companyName") val companyName: String?,
    @Json(name = "companyInfo1") val companyInfo1: String?,
    @Json(name = "companyInfo2") val companyInfo2: String?,
    @Json(name = "commercialRegisterNumber") val commercialRegisterNumber: String?,
    @Json(name = "taxIdentificationNumber") val taxIdentificationNumber: String?,
    @Json(name = "street") val street: String,
    @Json(name = "houseNumber") val houseNumber: String,
    @Json(name = "city") val city: String,
    @Json(name = "additionalStreetInfo") val additionalStreetInfo: String?,
    @Json(name = "state") val state: String?,
    @Json(name = "zip") val zip: String,
    @Json(name = "countryCode") val countryCode: String,
    @Json(name = "phone") val phone: String?,
    @Json(name = "additionalAddressInfo") val additionalAddressInfo: String?,
    @Json(name = "addressType") val addressType: String,
    @Json(name = "customerType") val customerType: String,
    @Json(name = "default") val default: Boolean,
    @Json(name = "restricted") val restricted: Boolean?,
    @Json(name = "violations") val violations: Map<String, String>?
  )
}
