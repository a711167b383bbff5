/*
 * Carries a merchant's internal and display names plus terms and privacy links, each optional and
 * mapped from differently named JSON keys.
 */
package de.mineto.app.repository.shop.checkout.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteMerchant(
    @Json(name = "merchantName")
    val name: String?,
    @Json(name = "displayName")
    val title: String?,
    @Json(name = "termsUrl")
    val termsAndConditionsUrl: String?,
    @Json(name = "dataProtectionUrl")
    val privacyUrl: String?
)
