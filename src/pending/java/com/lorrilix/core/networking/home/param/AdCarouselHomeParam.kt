/*
 * Holds the parameters of an ad carousel slot: its id, an optional cycle interval and section
 * title, an aspect ratio and the ads.
 */
package com.lorrilix.core.networking.home.param

import annotations.Expose
import annotations.SerializedName

/**
 * HomeItemDeserializer builds this when the slot type is adCarousel.
 */
data class AdCarouselHomeParam(
        @SerializedName("id")
        @Expose
        override val id: String,

        @SerializedName("automaticCycleInterval")
        @Expose
        val automaticCycleInterval: Double?,

        @SerializedName("aspectRatio")
        @Expose
        val aspectRatio: Int,

        @SerializedName("sectionTitle")
        @Expose
        val sectionTitle: String? = null,

        @SerializedName("items")
        @Expose
        val items: List<AdResponse>
) : HomeParam()
