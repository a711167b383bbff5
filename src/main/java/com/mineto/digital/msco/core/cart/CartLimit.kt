package com.mineto.digital.msco.core.cart

class CartLimit(
        isCartLimitActive: Boolean, val cartLimit: Int, val cartQuantity: Int
) {
    var cartLimitState: CartLimitState

    init {
        cartLimitState = when {
            // With limit 10, a quantity of 10 or 11 is MAX_REACHED, 8 is ALMOST_REACHED, and 7 is
            // NOT_REACHED, since 0.7 is not above 0.7.
            isCartLimitActive && cartQuantity >= cartLimit -> CartLimitState.MAX_REACHED
            isCartLimitActive && isAlmostReaching(
                    cartLimit.toFloat(), cartQuantity.toFloat()
            ) -> CartLimitState.ALMOST_REACHED
            else -> CartLimitState.NOT_REACHED
        }
    }

    private fun isAlmostReaching(cartLimit: Float, cartQuantity: Float): Boolean {
        return (cartQuantity / cartLimit) > 0.7f
    }

    enum class CartLimitState {
        NOT_REACHED, ALMOST_REACHED, MAX_REACHED
    }
}
