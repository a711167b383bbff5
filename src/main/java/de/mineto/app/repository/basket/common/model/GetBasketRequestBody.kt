package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

/**
 * The basket a checkout call works on.
 */
@JsonClass(generateAdapter = true)
data class GetBasketRequestBody(
    val basketId: String,
)
