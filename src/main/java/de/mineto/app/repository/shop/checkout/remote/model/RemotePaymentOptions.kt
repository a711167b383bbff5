/*
 * Holds three lists of payment methods (disabled online, enabled online and offline), with untyped
 * elements.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaymentOptions(
    val disabledOnlinePaymentMethods: List<Any>,
    val enabledOnlinePaymentMethods: List<Any>,
    val offlinePaymentMethods: List<Any>
)
