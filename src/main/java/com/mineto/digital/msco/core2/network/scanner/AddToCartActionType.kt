/*
 * Serializable kinds of add-to-cart action, written and read by constant name, including GENERIC
 * and NONE.
 */
package com.mineto.digital.msco.core2.network.scanner

import kotlinx.serialization.Serializable

@Serializable
enum class AddToCartActionType {
    GENERIC,
    WEIGHT_INPUT,
    AREA_INPUT,
    LENGTH_INPUT,
    VALUE_INPUT,
    NONE,
}
