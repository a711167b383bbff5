/*
 * Turns the type string of an AddToCartActionInfo into a sealed subclass, so callers can branch on
 * the input kind with an exhaustive when. Each subclass still carries the original info, so its
 * limits and units stay readable.
 */
package com.mineto.digital.msco.core.networking.product

/**
 * Action to perform when adding a product to the cart, derived from its [AddToCartActionInfo]
 */
sealed class AddToCartAction(val info: AddToCartActionInfo) {

    class Unknown(addToCartActionInfo: AddToCartActionInfo) :
        AddToCartAction(addToCartActionInfo)

    class WeightInput(addToCartActionInfo: AddToCartActionInfo) :
        AddToCartAction(addToCartActionInfo)

    class AreaInput(addToCartActionInfo: AddToCartActionInfo) :
        AddToCartAction(addToCartActionInfo)

    class LengthInput(addToCartActionInfo: AddToCartActionInfo) :
        AddToCartAction(addToCartActionInfo)

    companion object {
        /**
         * Has no branch in from, so a NONE info yields Unknown like any unrecognised type.
         */
        const val TYPE_NONE = "NONE"
        const val TYPE_AREA_INPUT = "AREA_INPUT"
        const val TYPE_LENGTH_INPUT = "LENGTH_INPUT"
        const val TYPE_WEIGHT_INPUT = "WEIGHT_INPUT"

        @JvmStatic
        fun from(info: AddToCartActionInfo?): AddToCartAction? {
            // A missing info gives null rather than Unknown, so callers can tell no action apart
            // from an unrecognised one.
            if (info == null) {
                return null
            }
            // Matching is exact, so a value that differs only in case also falls through to
            // Unknown.
            return when (info.type) {
                TYPE_WEIGHT_INPUT -> {
                    WeightInput(info)
                }
                TYPE_AREA_INPUT -> {
                    AreaInput(info)
                }
                TYPE_LENGTH_INPUT -> {
                    LengthInput(info)
                }
                else -> {
                    Unknown(info)
                }
            }
        }
    }
}
