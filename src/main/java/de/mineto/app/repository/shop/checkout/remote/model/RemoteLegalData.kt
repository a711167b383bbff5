/*
 * Holds four optional legal-document URLs, default and custom, read from JSON through Moshi.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteLegalData(
    val defaultTermsUrl: String?,
    val defaultDataProtectionUrl: String?,
    val customTermsUrl: String?,
    val customDataProtectionUrl: String?
)
