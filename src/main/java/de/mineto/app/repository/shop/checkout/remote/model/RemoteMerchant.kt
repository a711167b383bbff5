/*
 * Merchant record for Moshi: three optional text fields and a required termsUrl string.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RemoteMerchant(
  val dataProtectionUrl: String?,
  val displayName: String?,
  val merchantName: String?,
  val termsUrl: String
)
