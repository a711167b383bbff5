package com.mineto.digital.msco.core.networking.product

import com.google.gson.annotations.SerializedName

/**
 * Represents the add-to-cart action info of a product response
 *
 * @property type of the [AddToCartActionInfo]
 * @property fallbackTitle the fallback title of the [AddToCartActionInfo]
 * @property digitsBeforeDecimalPoint of the [AddToCartActionInfo]
 * @property digitsAfterDecimalPoint of the [AddToCartActionInfo]
 * @property minValue of the [AddToCartActionInfo]
 * @property maxValue of the [AddToCartActionInfo]
 * @property base64EncodedFallbackImage of the [AddToCartActionInfo]
 * @property humanReadableUnit of the [AddToCartActionInfo]
 */
data class AddToCartActionInfo(
    @SerializedName("type")
    val type: String,
    @SerializedName("fallbackTitle")
    val fallbackTitle: String,
    @SerializedName("digitsBeforeDecimalPoint")
    val digitsBeforeDecimalPoint: Int,
    @SerializedName("digitsAfterDecimalPoint")
    val digitsAfterDecimalPoint: Int,
    @SerializedName("minValue")
    private val _minValue: Int?,
    @SerializedName("maxValue")
    private val _maxValue: Int?,
    @SerializedName("base64EncodedFallbackImage")
    val base64EncodedFallbackImage: String,
    @SerializedName("humanReadableUnit")
    val humanReadableUnit: String
) {

    /**
     * The response may omit minValue; it then reads as 0, e.g. a null bound allows any value from
     * 0 up.
     */
    val minValue: Int
        get() = _minValue ?: 0

    /**
     * An omitted maxValue reads as Int.MAX_VALUE, leaving the range open above. Both bounds are
     * nullable backing fields because Gson can leave them null despite Kotlin types.
     */
    val maxValue: Int
        get() = _maxValue ?: Int.MAX_VALUE
}
