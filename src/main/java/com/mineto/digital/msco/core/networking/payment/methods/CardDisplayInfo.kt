package com.mineto.digital.msco.core.networking.payment.methods

import com.google.gson.annotations.SerializedName as ApiFieldName
import java.io.Serializable

/**
 * Data representing the card display information, e.g. gradient colors, direction, image, ...
 */
data class CardDisplayInfo(

    @ApiFieldName("hexGradientColors")
    val hexGradientColors: List<String>,

    @ApiFieldName("gradientDirection")
    val gradientDirection: GradientDirection,

    @ApiFieldName("hexForegroundColor")
    val hexForegroundColor: String,

    @ApiFieldName("base64Image")
    val base64Image: String
) : Serializable
