package de.mineto.app.repository.basket.common.model

import com.squareup.moshi.JsonClass

/**
 * The anonymous basket to merge into the customer's (MergeBasketRequestBodyJsonAdapter).
 */
@JsonClass(generateAdapter = true)
data class MergeBasketRequestBody(
    val anonymousBasketId: String,
)
