/*
 * Wraps one optional payback number string for JSON.
 */
package de.mineto.app.repository.shop.checkout.remote.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemotePaybackNumber(
    val paybackNumber: String?
)
