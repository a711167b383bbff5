/*
 * Holds one basket violation read from JSON: a required id and message, plus an optional
 * detailMessage.
 */
package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteBasketViolation(
        val id: String,
        val message: String,
        val detailMessage: String?
)
