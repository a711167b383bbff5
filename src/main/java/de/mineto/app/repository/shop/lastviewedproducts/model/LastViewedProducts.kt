/*
 * Describes the last-viewed-products JSON payload: a products list whose entries each carry a
 * product id and an image URL, and an absent list defaults to empty.
 */
package de.mineto.app.repository.shop.lastviewedproducts.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastViewedProducts(

    @Json(name = "products")
    val products: List<Product> = emptyList()
) {

    @JsonClass(generateAdapter = true)
    data class Product(

        @Json(name = "productId")
        val productId: String,

        @Json(name = "imageUrl")
        val imageUrl: String
    )
}
