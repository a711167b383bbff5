/*
 * Serializable settings for an add-to-cart action: its type, a fallback title, digit counts before
 * and after the decimal point, a value range and a readable unit.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

/**
 * If minValue or maxValue is missing from the decoded data, they default to 0 and Int.MAX_VALUE.
 */
@Serializable
data class AddToCartActionInfo(
    val type: AddToCartActionType,
    val fallbackTitle: String,
    val digitsBeforeDecimalPoint: Int,
    val digitsAfterDecimalPoint: Int,
    val minValue: Int = 0,
    val maxValue: Int = Int.MAX_VALUE,
    val humanReadableUnit: String
)
