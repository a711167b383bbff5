package com.mineto.digital.msco.core.networking.payment.methods

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data representing the card display information, e.g. gradient colors, direction, image, ...
 */
data class CardDisplayInfo(

    @SerializedName("hexGradientColors")
    val hexGradientColors: List<String>,

    @SerializedName("gradientDirection")
    val gradientDirection: GradientDirection,

    @SerializedName("hexForegroundColor")
    val hexForegroundColor: String,

    @SerializedName("base64Image")
    val base64Image: String
) : Serializable
