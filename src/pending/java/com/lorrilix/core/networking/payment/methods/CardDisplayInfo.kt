/*
 * Gson model of a card's look: gradient colors with a direction, a foreground color and an image
 * string; being Serializable lets Java serialization carry it.
 */
package com.lorrilix.core.networking.payment.methods

import com.google.gson.annotations.SerializedName
import java.io.Serializable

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
