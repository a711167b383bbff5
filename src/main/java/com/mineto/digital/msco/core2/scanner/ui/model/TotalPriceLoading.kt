/*
 * Singleton price state that carries no amount, unlike TotalPriceEvaluated.
 */
package com.mineto.digital.msco.core2.scanner.ui.model

data object TotalPriceLoading : CartButtonTotalPrice()
