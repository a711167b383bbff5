package de.mineto.app.repository.shop.payment.remote.model

import rd.g_2
import rd.i_2

/**
 * Every field defaults to null, so any subset of the five may be given.
 */
@i_2(generateAdapter = true)
data class SelectPaymentMethodRequest(
    @g_2(name = "reusePaymentDataOption") val reusePaymentDataOption: String? = null,
    @g_2(name = "bic") val bic: String? = null,
    @g_2(name = "iban") val iban: String? = null,
    @g_2(name = "ownerName") val ownerName: String? = null,
    @g_2(name = "birthday") val birthday: String? = null
)
