/*
 * Holds the list of recently viewed products; the list defaults to empty when the JSON omits it.
 */
package de.mineto.app.data.shop.search

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastViewedProducts(
    val products: List<Product> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    data class Product(
        val productId: String,
        val imageUrl: String,
        val name: String?,
    )
}
