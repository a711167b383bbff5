/*
 * JSON body for a basket merge that nests the chosen service type, as a string, inside a
 * serviceSelection object.
 */
package de.mineto.app.repository.basket.common.remote

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MergeBasketBody(
    val serviceSelection: ServiceSelection
) {
    @JsonClass(generateAdapter = true)
    data class ServiceSelection(
        val serviceType: String
    )
}
