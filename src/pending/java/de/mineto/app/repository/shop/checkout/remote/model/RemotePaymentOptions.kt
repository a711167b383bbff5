package de.mineto.app.repository.shop.checkout.remote.model

import w9.g_2

/**
 * All three lists are non-null; their elements are declared only as Any.
 */
@g_2(generateAdapter = true)
data class RemotePaymentOptions(
    val disabledOnlinePaymentMethods: List<Any>,
    val enabledOnlinePaymentMethods: List<Any>,
    val offlinePaymentMethods: List<Any>
)
