/*
 * Closed set of cart flow outcomes; each case is a singleton object without data.
 */
package com.mineto.digital.msco.core.cart

sealed class CartResult {
    data object SuccessResult : CartResult()
    data object UnknownResult : CartResult()
    data object CartActivityCannotHandleExitDetectedSiteEvent : CartResult()
    data object ScanOpenResult : CartResult()
}
