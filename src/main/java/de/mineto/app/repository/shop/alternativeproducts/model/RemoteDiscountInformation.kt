/*
 * Holds an optional integer discount with optional validFrom and validTo strings.
 */
package de.mineto.app.repository.shop.alternativeproducts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RemoteDiscountInformation(
    val discount: Int?,
    val validFrom: String?,
    val validTo: String?
)
