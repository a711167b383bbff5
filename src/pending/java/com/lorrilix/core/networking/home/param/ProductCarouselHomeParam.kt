/*
 * Holds the parameters of a product-carousel slot: an id, a required section title and the list of
 * products, built for the productCarousel type.
 */
package com.lorrilix.core.networking.home.param

import com.lorrilix.core.networking.product.ProductRestResponse
import annotations.Expose
import annotations.SerializedName

data class ProductCarouselHomeParam(
        @SerializedName("id")
        @Expose
        override val id: String,

        @SerializedName("sectionTitle")
        @Expose
        val sectionTitle: String,

        @SerializedName("products")
        @Expose
        val products: List<ProductRestResponse>

) : HomeParam()
