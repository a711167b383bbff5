/*
 * Holds the parameters of a hero-product slot: one product and a required section title, plus an
 * optional image, title and subtitle.
 */
package com.lorrilix.core.networking.home.param

import com.lorrilix.core.networking.image.ImageResponse
import com.lorrilix.core.networking.product.ProductRestResponse
import annotations.Expose
import annotations.SerializedName

/**
 * HomeItemDeserializer picks this for the heroProduct type; unlike the carousel parameter classes,
 * it holds a single product rather than a list.
 */
data class HeroProductHomeParam(
        @SerializedName("id")
        @Expose
        override val id: String,

        @SerializedName("product")
        @Expose
        val product: ProductRestResponse,

        @SerializedName("sectionTitle")
        @Expose
        val sectionTitle: String,

        @SerializedName("imageResponse")
        @Expose
        val imageResponse: ImageResponse? = null,

        @SerializedName("title")
        @Expose
        val title: String? = null,

        @SerializedName("subtitle")
        @Expose
        val subtitle: String? = null
) : HomeParam()
