package com.mineto.digital.msco.core2.cart

/**
 * How the cart was left: paid (the cart closed with RESULT_OK) or anything else.
 */
sealed class CartResult {
    data object SuccessResult : CartResult()
    data object UnknownResult : CartResult()
}
